package net.nend.android.internal.utilities;

/** Stand-in for the Nend SDK's log messages (not served by a registry). */
public enum LogMessage {
    ERR_HTTP_REQUEST
}

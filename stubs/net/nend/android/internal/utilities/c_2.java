package net.nend.android.internal.utilities;

/** Stand-in for an obfuscated Nend SDK log-message class (not served by a registry). */
public enum c_2 {
    ERR_HTTP_REQUEST
}

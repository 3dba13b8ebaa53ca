package net.nend.android.internal.connectors;

/** Stand-in for the Nend native ad connector (the Nend SDK is not served by a registry). */
public interface NendNativeAdConnector {
}

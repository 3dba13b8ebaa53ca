package net.nend.android;

/** Stand-in for the Nend native ad (the Nend SDK is not served by a registry): the fallback of a native video ad. */
public class NendAdNative {
}

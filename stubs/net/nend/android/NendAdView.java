package net.nend.android;

/** Stand-in for the Nend banner view (the Nend SDK is not served by a registry): only its error codes. */
public class NendAdView {

    public enum NendError {
        AD_SIZE_TOO_LARGE, INVALID_RESPONSE_TYPE, FAILED_AD_REQUEST
    }
}

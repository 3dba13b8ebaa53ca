package net.nend.android;

/** Stand-in for the Nend native video ad (the Nend SDK is not served by a registry): a video or, without one, a fallback native ad. */
public class NendAdNativeVideo {

    public enum VideoClickOption {
        FullScreen, LP
    }

    protected NendAdNative fallbackAd;

    public boolean hasVideo() {
        return false;
    }

    public NendAdNative getFallbackAd() {
        return fallbackAd;
    }
}

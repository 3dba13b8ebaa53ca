package net.nend.android;

import android.view.View;
import java.util.List;

/**
 * Stand-in for the Nend native video ad (the Nend SDK is not served by a registry; no network): a
 * landscape video with a title and a text or, without a video, a fallback native ad.
 */
public class NendAdNativeVideo {

    public enum VideoClickOption {
        FullScreen(0), LP(1);

        private final int value;

        VideoClickOption(int value) {
            this.value = value;
        }

        public int intValue() {
            return value;
        }
    }

    protected NendAdNative fallbackAd;
    private String titleText = "";

    protected NendAdNativeVideo() {
    }

    NendAdNativeVideo(int spotId) {
        titleText = "nend " + spotId;
    }

    public boolean hasVideo() {
        return fallbackAd == null;
    }

    public NendAdNative getFallbackAd() {
        return fallbackAd;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getDescriptionText() {
        return "";
    }

    /** 1 for portrait, 2 for landscape. */
    public int getVideoOrientation() {
        return 2;
    }

    public void setMutePlayingFullscreen(boolean mute) {
    }

    public void registerInteractionViews(List<View> views) {
    }

    public void deactivate() {
    }
}

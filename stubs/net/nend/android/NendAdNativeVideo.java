package net.nend.android;

import android.view.View;
import java.util.List;

/** Stand-in for nend's native video ad (not served by a registry; no network). A landscape video with a title and a text. */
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

    private final int spotId;

    NendAdNativeVideo(int spotId) {
        this.spotId = spotId;
    }

    public boolean hasVideo() {
        return true;
    }

    public String getTitleText() {
        return "nend " + spotId;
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

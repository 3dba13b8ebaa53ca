package net.nend.android;

import android.content.Context;

/** Stand-in for nend's interstitial video ad (not served by a registry; no network). See NendAdVideo. */
public class NendAdInterstitialVideo extends NendAdVideo {
    public NendAdInterstitialVideo(Context context, int spotId, String apiKey) {
        super(context, spotId, apiKey);
    }

    public void setActionListener(NendAdVideoActionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored in this stub, unlike nend, which starts playback muted when set.
     */
    public void setMuteStartPlaying(boolean mute) {
    }
}

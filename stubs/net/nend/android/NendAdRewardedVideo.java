package net.nend.android;

import android.content.Context;

/** Stand-in for nend's rewarded video ad (not served by a registry; no network). A full play gives the reward before the ad closes. */
public class NendAdRewardedVideo extends NendAdVideo {
    public NendAdRewardedVideo(Context context, int spotId, String apiKey) {
        super(context, spotId, apiKey);
    }

    public void setActionListener(NendAdRewardedActionListener listener) {
        this.listener = listener;
    }

    @Override
    void played() {
        if (listener != null) ((NendAdRewardedActionListener) listener).onRewarded(this, new NendAdRewardItem());
    }
}

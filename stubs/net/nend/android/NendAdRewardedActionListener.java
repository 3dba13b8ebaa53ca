package net.nend.android;

/** Stand-in for nend's rewarded video listener (not served by a registry; no network). */
public interface NendAdRewardedActionListener extends NendAdVideoActionListener {
    void onRewarded(NendAdVideo video, NendAdRewardItem item);
}

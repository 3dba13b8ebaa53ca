package net.nend.android;

/** Stand-in for nend's video ad listener (not served by a registry; no network). */
public interface NendAdVideoActionListener {
    void onLoaded(NendAdVideo video);
    void onFailedToLoad(NendAdVideo video, int errorCode);
    void onFailedToPlay(NendAdVideo video);
    void onShown(NendAdVideo video);
    void onClosed(NendAdVideo video);
    void onAdClicked(NendAdVideo video);
    void onInformationClicked(NendAdVideo video);
}

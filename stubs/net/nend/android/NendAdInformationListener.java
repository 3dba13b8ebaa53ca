package net.nend.android;

/** Stand-in for nend's banner listener (not served by a registry; no network). */
public interface NendAdInformationListener {
    void onReceiveAd(NendAdView view);
    void onFailedToReceiveAd(NendAdView view);
    void onClick(NendAdView view);
    void onDismissScreen(NendAdView view);
    void onInformationButtonClick(NendAdView view);
}

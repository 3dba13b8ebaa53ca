package com.unity3d.scar.adapter.common;

/** Stand-in for Unity's SCAR interstitial listener wrapper (not served by a registry): the ad's events go to the Unity ads SDK. */
public interface IScarInterstitialAdListenerWrapper {

    void onAdLoaded();

    void onAdFailedToLoad(int errorCode, String errorMessage);

    void onAdOpened();

    void onAdClicked();

    void onAdClosed();
}

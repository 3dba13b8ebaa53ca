package com.elvovia.ad;

/** Stand-in for the Five ad SDK's load listener (the SDK is not served by a registry; no network). */
public interface FiveAdLoadListener {
    void onFiveAdLoad(FiveAdInterface ad);
    void onFiveAdLoadError(FiveAdInterface ad, FiveAdErrorCode errorCode);
}

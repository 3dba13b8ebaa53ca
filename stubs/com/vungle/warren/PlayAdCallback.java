package com.vungle.warren;

import com.vungle.warren.error.VungleException;

/** Stand-in for Vungle's play callback (not served by a registry; no network). */
public interface PlayAdCallback {
    void creativeId(String creativeId);
    void onAdStart(String placementId);
    void onAdEnd(String placementId, boolean completed, boolean isCTAClicked);
    void onAdEnd(String placementId);
    void onAdClick(String placementId);
    void onAdRewarded(String placementId);
    void onAdLeftApplication(String placementId);
    void onAdViewed(String placementId);
    void onError(String placementId, VungleException exception);
}

package com.vungle.warren;

/** Stand-in for Vungle's banner calls (not served by a registry; no network). Loads behave as Vungle.loadAd. */
public class Banners {
    public static void loadBanner(String placementId, AdConfig.AdSize size, LoadAdCallback callback) {
        Vungle.load(placementId, callback);
    }

    public static VungleBanner getBanner(String placementId, AdConfig.AdSize size, PlayAdCallback callback) {
        return new VungleBanner(placementId, callback);
    }
}

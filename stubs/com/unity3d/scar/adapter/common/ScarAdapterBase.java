package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdFormat;

import java.util.HashMap;
import java.util.Map;

import ads.AdAdapter;
import ads.AdUnitConfig;
import ads.gms.signals.ScarAdHandler;

/**
 * Stand-in for Unity's SCAR adapter base (not served by a registry): signalCollector collects the
 * signals, loadedAds keeps the loaded ads by placement id, adsErrorHandler takes the errors;
 * subclasses load an interstitial (loadInterstitialAd) or a rewarded ad (loadRewardedAd). The Unity
 * ads SDK first collects a placement's signal, loads, then shows.
 */
public abstract class ScarAdapterBase {

    protected ScarAdHandler signalCollector;
    protected final Map<String, AdAdapter> loadedAds = new HashMap<>();
    protected final IAdsErrorHandler adsErrorHandler;

    public ScarAdapterBase(IAdsErrorHandler errorHandler) {
        adsErrorHandler = errorHandler;
    }

    public abstract void loadInterstitialAd(Context context, AdUnitConfig config, IScarInterstitialAdListenerWrapper listener);

    public abstract void loadRewardedAd(Context context, AdUnitConfig config, IScarRewardedAdListenerWrapper listener);

    public void collectSignal(Context context, AdFormat format, String placementId) {
        signalCollector.collect(context, format, placementId);
    }

    public void show(Activity activity, AdUnitConfig config) {
        AdAdapter ad = loadedAds.get(config.getPlacementId());
        if (ad != null) {
            ad.show(activity);
        } else {
            adsErrorHandler.handleError(GMAAdsError.AdNotLoadedError(config));
        }
    }
}

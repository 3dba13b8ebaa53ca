package scar;

import android.content.Context;

import com.unity3d.scar.adapter.common.IScarInterstitialAdListenerWrapper;
import com.unity3d.scar.adapter.common.IScarRewardedAdListenerWrapper;
import com.unity3d.scar.adapter.common.ScarAdapterBase;
import com.unity3d.scar.adapter.common.Utils;

import ads.gms.adapter.InterstitialAdAdapter;
import ads.gms.adapter.RewardedAdAdapter;

import ads.AdUnitConfig;
import ads.AdEventListener;

import ads.gms.signals.ScarAdHandler;
import ads.gms.signals.AdUnitIdFactory;

/**
 * Unity ads adapter for Scar, used for loading ads.
 */
public class UnityScarAdapter extends ScarAdapterBase {

    private AdUnitIdFactory adHelper;

    /**
     * The signals storage is shared: the reader assigned to signalCollector fills it, and the loaders
     * below read from it by placement id.
     */
    public UnityScarAdapter(com.unity3d.scar.adapter.common.IAdsErrorHandler errorHandler) {
        super(errorHandler);
        adHelper = new AdUnitIdFactory();

        signalCollector = new ScarAdHandler(adHelper);
    }

    @Override
    public void loadInterstitialAd(final Context context, final AdUnitConfig adRequest, IScarInterstitialAdListenerWrapper listener) {
        // The signal is looked up by placement id when the ad is built. The ad is only put in
        // loadedAds once loading succeeds, so a failed load leaves no entry.
        final InterstitialAdAdapter ad = new InterstitialAdAdapter(context, adHelper.create(adRequest.getPlacementId()), adRequest, adsErrorHandler, listener);
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ad.load(new AdEventListener() {
                    @Override
                    public void onAdLoaded() {
                        // A later load for the same placement id replaces the earlier ad in
                        // loadedAds.
                        loadedAds.put(adRequest.getPlacementId(), ad);
                    }
                });
            }
        });
    }

    @Override
    public void loadRewardedAd(final Context context, final AdUnitConfig adRequest, IScarRewardedAdListenerWrapper listener) {
        // Same flow as the interstitial path, but it builds a rewarded ad and reports through the
        // rewarded listener.
        final RewardedAdAdapter ad = new RewardedAdAdapter(context, adHelper.create(adRequest.getPlacementId()), adRequest, adsErrorHandler, listener);
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ad.load(new AdEventListener() {
                    @Override
                    public void onAdLoaded() {
                        loadedAds.put(adRequest.getPlacementId(), ad);
                    }
                });
            }
        });
    }
}

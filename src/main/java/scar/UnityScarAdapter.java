package scar;

import android.content.Context;

import com.unity3d.scar.adapter.common.f_2;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.scar.adapter.common.i_2;
import com.unity3d.scar.adapter.common.j_2;

import scarads.InterstitialAd;
import scarads.RewardedAd;

import scarcommon.AdMetadata;
import scarcommon.LoadListener;

import scarsignals.SignalsReader;
import scarsignals.SignalsStorage;

/**
 * Unity ads adapter for Scar, used for loading ads.
 */
public class UnityScarAdapter extends i_2 {

    private SignalsStorage adHelper;

    /**
     * The signals storage is shared: the reader assigned to a fills it, and the loaders below read
     * from it by placement id.
     */
    public UnityScarAdapter(com.unity3d.scar.adapter.common.d_2 signalCallbacks) {
        super(signalCallbacks);
        adHelper = new SignalsStorage();

        a = new SignalsReader(adHelper);
    }

    @Override
    public void b(final Context context, final AdMetadata adRequest, f_2 listener) {
        // The signal is looked up by placement id when the ad is built. The ad is only put in b
        // once loading succeeds, so a failed load leaves no entry.
        final InterstitialAd ad = new InterstitialAd(context, adHelper.getSignal(adRequest.getPlacementId()), adRequest, d, listener);
        j_2.a(new Runnable() {
            @Override
            public void run() {
                ad.load(new LoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // A later load for the same placement id replaces the earlier ad in b.
                        b.put(adRequest.getPlacementId(), ad);
                    }
                });
            }
        });
    }

    @Override
    public void d(final Context context, final AdMetadata adRequest, g_2 listener) {
        // Same flow as the interstitial path, but it builds a rewarded ad and reports through the
        // rewarded listener.
        final RewardedAd ad = new RewardedAd(context, adHelper.getSignal(adRequest.getPlacementId()), adRequest, d, listener);
        j_2.a(new Runnable() {
            @Override
            public void run() {
                ad.load(new LoadListener() {
                    @Override
                    public void onAdLoaded() {
                        b.put(adRequest.getPlacementId(), ad);
                    }
                });
            }
        });
    }
}

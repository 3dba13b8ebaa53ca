package scar;

import android.content.Context;

import com.unity3d.scar.adapter.common.f_2;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.scar.adapter.common.i_2;
import com.unity3d.scar.adapter.common.j_2;

import ads.gms.adapter.InterstitialAdAdapter;
import ads.gms.adapter.RewardedAdAdapter;

import ads.AdUnitConfig;
import ads.AdEventListener;

import ads.gms.signals.ScarAdHandler;
import ads.gms.signals.AdUnitIdFactory;

/**
 * Unity ads adapter for Scar, used for loading ads.
 */
public class UnityScarAdapter extends i_2 {

    private AdUnitIdFactory adHelper;

    /**
     * The signals storage is shared: the reader assigned to a fills it, and the loaders below read
     * from it by placement id.
     */
    public UnityScarAdapter(com.unity3d.scar.adapter.common.d_2 signalCallbacks) {
        super(signalCallbacks);
        adHelper = new AdUnitIdFactory();

        a = new ScarAdHandler(adHelper);
    }

    @Override
    public void b(final Context context, final AdUnitConfig adRequest, f_2 listener) {
        // The signal is looked up by placement id when the ad is built. The ad is only put in b
        // once loading succeeds, so a failed load leaves no entry.
        final InterstitialAdAdapter ad = new InterstitialAdAdapter(context, adHelper.create(adRequest.getPlacementId()), adRequest, d, listener);
        j_2.a(new Runnable() {
            @Override
            public void run() {
                ad.load(new AdEventListener() {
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
    public void d(final Context context, final AdUnitConfig adRequest, g_2 listener) {
        // Same flow as the interstitial path, but it builds a rewarded ad and reports through the
        // rewarded listener.
        final RewardedAdAdapter ad = new RewardedAdAdapter(context, adHelper.create(adRequest.getPlacementId()), adRequest, d, listener);
        j_2.a(new Runnable() {
            @Override
            public void run() {
                ad.load(new AdEventListener() {
                    @Override
                    public void onAdLoaded() {
                        b.put(adRequest.getPlacementId(), ad);
                    }
                });
            }
        });
    }
}

/*
 * Interstitial adapter: the constructor creates the ad for the config's unit id and one
 * InterstitialListener bound to the proxy. Each load re-attaches that listener and stores the
 * caller's callback before requesting. show displays the ad only when the ad reports itself
 * loaded.
 */
package ads.gms.adapter;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.IScarInterstitialAdListenerWrapper;

import ads.AdEventListener;
import query.AdResponse;

public class InterstitialAdAdapter extends BaseAdAdapter {
    private InterstitialAd interstitialAd;
    private InterstitialListener listenerHolder;

    public InterstitialAdAdapter(Context context, AdResponse adResponse, ads.AdUnitConfig config, IAdsErrorHandler errorHandler, IScarInterstitialAdListenerWrapper proxy) {
        super(context, config, adResponse, errorHandler);

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(config.getAdUnitId());

        listenerHolder = new InterstitialListener(this.interstitialAd, proxy);
    }

    @Override
    public void loadAdInternal(final AdEventListener callback, final AdRequest adRequest) {
        // Both are set before loadAd so the load result reaches this call's callback; a new load
        // replaces the earlier callback.
        interstitialAd.setAdListener(listenerHolder.getAdListener());
        listenerHolder.setCallback(callback);

        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void show(Activity activity) {
        // Showing before a load completes, or after a failed one, goes to the error handler as an
        // ad-not-loaded error.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            errorHandler.handleError(com.unity3d.scar.adapter.common.GMAAdsError.AdNotLoadedError(adConfig));
        }
    }

}

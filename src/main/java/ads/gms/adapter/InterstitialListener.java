package ads.gms.adapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.scar.adapter.common.IScarInterstitialAdListenerWrapper;

import ads.AdEventListener;

/**
 * Bridges ad events to the proxy and to one replaceable callback.
 */
public class InterstitialListener {
    private InterstitialAd interstitialAd;
    private IScarInterstitialAdListenerWrapper errorHandler;
    private AdEventListener callback;

    /**
     * Every event goes to the proxy. The callback hears only onAdLoaded, so failures, opens,
     * clicks and closes reach the proxy alone.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            errorHandler.onAdLoaded();
            // The callback may still be unset if a load happens before setCallback.
            if (callback != null) {
                callback.onAdLoaded();
            }
        }
        @Override
        public void onAdFailedToLoad(int errorCode) {
            errorHandler.onAdFailedToLoad(errorCode, Integer.toString(errorCode));
        }
        @Override
        public void onAdOpened() {
            errorHandler.onAdOpened();
        }
        @Override
        public void onAdClicked() {
            errorHandler.onAdClicked();
        }
        @Override
        public void onAdClosed() {
            errorHandler.onAdClosed();
        }
    };

    public InterstitialListener(InterstitialAd interstitialAd, IScarInterstitialAdListenerWrapper errorHandler) {
        this.interstitialAd = interstitialAd;
        this.errorHandler = errorHandler;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setCallback(AdEventListener callback) {
        this.callback = callback;
    }
}

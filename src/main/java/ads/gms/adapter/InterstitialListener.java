/*
 * Bridges interstitial listener events to the wrapper proxy: a single AdListener, handed out by
 * getAdListener, forwards load, failure, open, click and close to the wrapper. On a successful
 * load it also notifies the callback most recently given to setCallback.
 */
package ads.gms.adapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.scar.adapter.common.IScarInterstitialAdListenerWrapper;

import ads.AdEventListener;

public class InterstitialListener {
    private InterstitialAd interstitialAd;
    private IScarInterstitialAdListenerWrapper listenerWrapper;
    private AdEventListener callback;

    /**
     * Created once per holder, so every getAdListener call returns the same instance and
     * re-attaching it across loads keeps one listener.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            listenerWrapper.onAdLoaded();
            if (callback != null) {
                callback.onAdLoaded();
            }
        }
        @Override
        public void onAdFailedToLoad(int errorCode) {
            // The code is sent both as a number and as its decimal text, so code 3 arrives as (3,
            // "3"); the callback is not told of failures.
            listenerWrapper.onAdFailedToLoad(errorCode, Integer.toString(errorCode));
        }
        @Override
        public void onAdOpened() {
            listenerWrapper.onAdOpened();
        }
        @Override
        public void onAdClicked() {
            listenerWrapper.onAdClicked();
        }
        @Override
        public void onAdClosed() {
            listenerWrapper.onAdClosed();
        }
    };

    public InterstitialListener(InterstitialAd interstitialAd, IScarInterstitialAdListenerWrapper listenerWrapper) {
        this.interstitialAd = interstitialAd;
        this.listenerWrapper = listenerWrapper;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setCallback(AdEventListener callback) {
        this.callback = callback;
    }
}

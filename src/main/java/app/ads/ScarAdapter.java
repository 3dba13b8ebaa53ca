/*
 * Loads interstitial and rewarded ads for the ad framework's base class, each built with an ad
 * unit id that AdUnitIdFactory makes from the placement id. The same factory is handed to the
 * ScarAdHandler set as the inherited signal collector, so signals and loads share one id source.
 * Each load runs on the UI thread and, once it succeeds, records the ad adapter in the inherited
 * loadedAds under its placement id.
 */
package app.ads;

import android.content.Context;

import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.IScarInterstitialAdListenerWrapper;
import com.unity3d.scar.adapter.common.IScarRewardedAdListenerWrapper;
import com.unity3d.scar.adapter.common.ScarAdapterBase;
import com.unity3d.scar.adapter.common.Utils;

import ads.gms.adapter.InterstitialAdAdapter;
import ads.gms.adapter.RewardedAdAdapter;
import ads.AdEventListener;
import ads.AdUnitConfig;

import ads.gms.signals.AdUnitIdFactory;
import ads.gms.signals.ScarAdHandler;

public class ScarAdapter extends ScarAdapterBase {

	private AdUnitIdFactory factory;

	public ScarAdapter(IAdsErrorHandler scarBridge) {
		super(scarBridge);
		this.factory = new AdUnitIdFactory();
		signalCollector = new ScarAdHandler(factory);
	}

	@Override
	public void loadInterstitialAd(Context context, AdUnitConfig adConfig, IScarInterstitialAdListenerWrapper callback) {
		final InterstitialAdAdapter adapter = new InterstitialAdAdapter(context, factory.create(adConfig.getPlacementId()), adConfig, adsErrorHandler, callback);
		Utils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adapter.load(new AdEventListener() {
					@Override
					public void onAdLoaded() {
						// Only a successful load is recorded here; the error handler and callback
						// were passed to the adapter itself.
						loadedAds.put(adConfig.getPlacementId(), adapter);
					}
				});
			}
		});
	}

	@Override
	public void loadRewardedAd(Context context, AdUnitConfig adConfig, IScarRewardedAdListenerWrapper callback) {
		final RewardedAdAdapter adapter = new RewardedAdAdapter(context, factory.create(adConfig.getPlacementId()), adConfig, adsErrorHandler, callback);
		Utils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adapter.load(new AdEventListener() {
					@Override
					public void onAdLoaded() {
						loadedAds.put(adConfig.getPlacementId(), adapter);
					}
				});
			}
		});
	}
}

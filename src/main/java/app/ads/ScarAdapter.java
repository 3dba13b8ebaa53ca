package app.ads;

import android.content.Context;

import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.f_2;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.scar.adapter.common.i_2;
import com.unity3d.scar.adapter.common.j_2;

import ads.gms.adapter.InterstitialAdAdapter;
import ads.gms.adapter.RewardedAdAdapter;
import ads.AdEventListener;
import ads.AdUnitConfig;

import ads.gms.signals.AdUnitIdFactory;
import ads.gms.signals.ScarAdHandler;

public class ScarAdapter extends i_2 {

	private AdUnitIdFactory factory;

	public ScarAdapter(d_2 scarBridge) {
		super(scarBridge);
		this.factory = new AdUnitIdFactory();
		// The handler gets the same factory instance that builds ad unit ids for the loads below.
		a = new ScarAdHandler(factory);
	}

	@Override
	public void b(Context context, AdUnitConfig adConfig, f_2 callback) {
		final InterstitialAdAdapter adapter = new InterstitialAdAdapter(context, factory.create(adConfig.getPlacementId()), adConfig, d, callback);
		j_2.a(new Runnable() {
			@Override
			public void run() {
				adapter.load(new AdEventListener() {
					@Override
					public void onAdLoaded() {
						// Only an adapter that reports loaded is put under its config id; a load
						// that never completes leaves no entry.
						b.put(adConfig.getPlacementId(), adapter);
					}
				});
			}
		});
	}

	@Override
	public void d(Context context, AdUnitConfig adConfig, g_2 callback) {
		final RewardedAdAdapter adapter = new RewardedAdAdapter(context, factory.create(adConfig.getPlacementId()), adConfig, d, callback);
		j_2.a(new Runnable() {
			@Override
			public void run() {
				adapter.load(new AdEventListener() {
					@Override
					public void onAdLoaded() {
						b.put(adConfig.getPlacementId(), adapter);
					}
				});
			}
		});
	}
}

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
 * Stand-in for Unity's SCAR adapter base (not served by a registry): a is the signal collector, b
 * the loaded ads by placement id, d the error handler; subclasses load an interstitial (b) or a
 * rewarded ad (d). The Unity ads SDK first collects a placement's signal, loads, then shows.
 */
public abstract class i_2 {

    protected ScarAdHandler a;
    protected final Map<String, AdAdapter> b = new HashMap<>();
    protected final d_2 d;

    public i_2(d_2 errorHandler) {
        d = errorHandler;
    }

    public abstract void b(Context context, AdUnitConfig config, f_2 listener);

    public abstract void d(Context context, AdUnitConfig config, g_2 listener);

    public void collectSignal(Context context, AdFormat format, String placementId) {
        a.collect(context, format, placementId);
    }

    public void show(Activity activity, AdUnitConfig config) {
        AdAdapter ad = b.get(config.getPlacementId());
        if (ad != null) {
            ad.show(activity);
        } else {
            d.handleError(b_2.c(config));
        }
    }
}

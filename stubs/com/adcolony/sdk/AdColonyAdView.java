package com.adcolony.sdk;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for AdColony's ad view (not served by a registry; no network). A tap reports a click to its listener. */
public class AdColonyAdView extends FrameLayout {
    private final String zoneId;

    AdColonyAdView(Context context, String zoneId, AdColonyAdViewListener listener) {
        super(context);
        this.zoneId = zoneId;
        setOnClickListener(v -> listener.onClicked(this));
    }

    public String getZoneId() {
        return zoneId;
    }

    /**
     * Frees nothing and always returns true, unlike AdColony's, which releases the view.
     */
    public boolean destroy() {
        return true;
    }
}

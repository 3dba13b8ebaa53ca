package com.vungle.warren;

import android.widget.FrameLayout;

/** Stand-in for Vungle's banner view (not served by a registry; no network). A tap on the rendered banner reports a click. */
public class VungleBanner extends FrameLayout {
    VungleBanner(String placementId, PlayAdCallback callback) {
        super(Vungle.context);
        setOnClickListener(v -> callback.onAdClick(placementId));
    }

    public void renderAd() {
    }

    public void destroyAd() {
    }
}

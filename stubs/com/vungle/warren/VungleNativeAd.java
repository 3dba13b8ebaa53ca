package com.vungle.warren;

import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for Vungle's native (MREC) ad (not served by a registry; no network). Its rendered view reports a tap as a click. */
public class VungleNativeAd {
    private final String placementId;
    private final PlayAdCallback callback;

    VungleNativeAd(String placementId, PlayAdCallback callback) {
        this.placementId = placementId;
        this.callback = callback;
    }

    public View renderNativeView() {
        FrameLayout view = new FrameLayout(Vungle.context);
        view.setOnClickListener(v -> callback.onAdClick(placementId));
        return view;
    }

    public void setAdVisibility(boolean visible) {
    }

    public void finishDisplayingAd() {
    }
}

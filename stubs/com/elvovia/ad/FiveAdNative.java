package com.elvovia.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for the Five ad SDK's native ad (the SDK is not served by a registry; no network), a view of its own. A load fills at once with an
 * image ad (or fails while {@link #noFill} is set, as when the network has no ad). Once loaded and
 * on screen it plays through (start, impression, view-through); a tap reports a click. Callbacks
 * come on the main thread.
 */
public class FiveAdNative extends FrameLayout implements FiveAdInterface {
    /** Stand-in switch: while set, loads come back unfilled. */
    public static boolean noFill;

    private final String slotId;
    private FiveAdState state = FiveAdState.NOT_LOADED;
    private FiveAdLoadListener loadListener;
    private FiveAdViewEventListener viewEventListener;

    public FiveAdNative(Activity activity, String slotId) {
        super(activity);
        this.slotId = slotId;
        setOnClickListener(v -> { if (viewEventListener != null) viewEventListener.onFiveAdClick(this); });
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public CreativeType getCreativeType() {
        return CreativeType.IMAGE;
    }

    public FiveAdState getState() {
        return state;
    }

    public void setLoadListener(FiveAdLoadListener listener) {
        loadListener = listener;
    }

    public void setViewEventListener(FiveAdViewEventListener listener) {
        viewEventListener = listener;
    }

    public void loadAdAsync() {
        state = FiveAdState.LOADING;
        onMain(() -> {
            state = noFill ? FiveAdState.NOT_LOADED : FiveAdState.LOADED;
            if (loadListener == null) return;
            if (state == FiveAdState.LOADED) loadListener.onFiveAdLoad(this);
            else loadListener.onFiveAdLoadError(this, FiveAdErrorCode.NO_AD);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onMain(() -> {
            if (state != FiveAdState.LOADED || viewEventListener == null) return;
            viewEventListener.onFiveAdStart(this);
            viewEventListener.onFiveAdImpression(this);
            viewEventListener.onFiveAdViewThrough(this);
        });
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

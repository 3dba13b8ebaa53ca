package net.nend.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for nend's full-screen video ad (not served by a registry; no network). A load fills at once (or fails with code 204 while
 * {@link #noFill} is set, as when the network has no ad); showing plays the ad through and closes
 * it. Callbacks come on the main thread in the order the SDK gives them.
 */
public abstract class NendAdVideo {
    /** Stand-in switch: while set, loads come back unfilled. */
    public static boolean noFill;

    final Handler main = new Handler(Looper.getMainLooper());
    final Context context;
    NendAdVideoActionListener listener;
    private final NendAdVideoPlayingState playingState = new NendAdVideoPlayingState();
    private boolean loaded;

    NendAdVideo(Context context, int spotId, String apiKey) {
        this.context = context;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public NendAdVideoType getType() {
        return NendAdVideoType.NORMAL;
    }

    public void setMediationName(String name) {
    }

    public void setUserFeature(NendAdUserFeature feature) {
    }

    public NendAdVideoPlayingState playingState() {
        return playingState;
    }

    public void loadAd() {
        main.post(() -> {
            loaded = !noFill;
            if (listener == null) return;
            if (loaded) listener.onLoaded(this);
            else listener.onFailedToLoad(this, 204);
        });
    }

    public void showAd(Activity activity) {
        if (!loaded) {
            main.post(() -> { if (listener != null) listener.onFailedToPlay(this); });
            return;
        }
        loaded = false;
        // Everything fires at once here; the real ad plays its video over its full length before
        // closing.
        main.post(() -> {
            if (listener != null) listener.onShown(this);
            playingState.play(this);
            played();
            if (listener != null) listener.onClosed(this);
        });
    }

    /** What a full play gives beyond the playing state (a reward for rewarded ads). */
    void played() {
    }

    public void releaseAd() {
        listener = null;
        loaded = false;
    }
}

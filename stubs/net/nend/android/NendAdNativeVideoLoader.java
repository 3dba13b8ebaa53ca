package net.nend.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for nend's native video loader (not served by a registry; no network). A load delivers an ad at once (or fails with code
 * 204 while {@link #noFill} is set, as when the network has no ad), on the main thread.
 */
public class NendAdNativeVideoLoader {
    /** Stand-in switch: while set, loads come back unfilled. */
    public static boolean noFill;

    public interface Callback {
        void onSuccess(NendAdNativeVideo ad);
        void onFailure(int errorCode);
    }

    private final int spotId;
    private boolean released;

    public NendAdNativeVideoLoader(Context context, int spotId, String apiKey, NendAdNativeVideo.VideoClickOption option) {
        this.spotId = spotId;
    }

    public void loadAd(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (released) return;
            if (noFill) callback.onFailure(204);
            else callback.onSuccess(new NendAdNativeVideo(spotId));
        });
    }

    public void releaseLoader() {
        released = true;
    }
}

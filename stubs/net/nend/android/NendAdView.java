package net.nend.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for the Nend banner view (the Nend SDK is not served by a registry; no network). A load
 * fills at once (or fails while {@link #noFill} is set, as when the network has no ad); a tap
 * reports a click. Callbacks come on the main thread.
 */
public class NendAdView extends FrameLayout {
    /** Stand-in switch: while set, loads come back unfilled. */
    public static boolean noFill;

    public enum NendError {
        AD_SIZE_TOO_LARGE("ad larger than the view"),
        INVALID_RESPONSE_TYPE("ad reply of an unknown type"),
        FAILED_AD_REQUEST("no ad for this spot");

        private final String message;

        NendError(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private NendAdInformationListener listener;
    private NendError nendError;

    public NendAdView(Context context, int spotId, String apiKey) {
        super(context);
        setOnClickListener(v -> { if (listener != null) listener.onClick(this); });
    }

    public void setListener(NendAdInformationListener listener) {
        this.listener = listener;
    }

    public NendError getNendError() {
        return nendError;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            nendError = noFill ? NendError.FAILED_AD_REQUEST : null;
            if (listener == null) return;
            if (nendError == null) listener.onReceiveAd(this);
            else listener.onFailedToReceiveAd(this);
        });
    }

    public void pause() {
    }

    public void resume() {
    }
}

package net.nend.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for the Nend media view (the Nend SDK is not served by a registry; no network): once on
 * screen it plays its video through; isFullScreen tells that full screen is open.
 */
public class NendAdNativeMediaView extends FrameLayout {

    public boolean isFullScreen;

    private NendAdNativeVideo media;
    private NendAdNativeMediaViewListener listener;

    public NendAdNativeMediaView(Context context) {
        super(context);
    }

    public void setMedia(NendAdNativeVideo media) {
        this.media = media;
    }

    public void setMediaViewListener(NendAdNativeMediaViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (media == null || listener == null) return;
            listener.onStartPlay(this);
            listener.onCompletePlay(this);
        });
    }
}

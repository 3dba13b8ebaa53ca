package net.nend.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** Stand-in for nend's native video view (not served by a registry; no network). Once on screen it plays its video through. */
public class NendAdNativeMediaView extends FrameLayout {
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

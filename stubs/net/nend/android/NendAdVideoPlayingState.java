package net.nend.android;

/** Stand-in for nend's video playing state (not served by a registry; no network). Tells its listener when the video starts and completes. */
public class NendAdVideoPlayingState {
    private NendAdVideoPlayingStateListener listener;

    public void setPlayingStateListener(NendAdVideoPlayingStateListener listener) {
        this.listener = listener;
    }

    void play(NendAdVideo video) {
        if (listener != null) {
            listener.onStarted(video);
            listener.onCompleted(video);
        }
    }
}

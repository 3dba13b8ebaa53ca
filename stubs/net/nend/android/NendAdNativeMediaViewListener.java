package net.nend.android;

/** Stand-in for nend's native video view listener (not served by a registry; no network). */
public interface NendAdNativeMediaViewListener {
    void onStartPlay(NendAdNativeMediaView view);
    void onStopPlay(NendAdNativeMediaView view);
    void onOpenFullScreen(NendAdNativeMediaView view);
    void onCloseFullScreen(NendAdNativeMediaView view);
    void onCompletePlay(NendAdNativeMediaView view);
    void onError(int errorCode, String errorMessage);
}

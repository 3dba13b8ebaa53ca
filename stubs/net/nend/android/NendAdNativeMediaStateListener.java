package net.nend.android;

/** Stand-in for the Nend media state listener (the Nend SDK is not served by a registry). */
public interface NendAdNativeMediaStateListener {

    void onOpenFullScreen(NendAdNativeMediaView view);

    void onCloseFullScreen(NendAdNativeMediaView view);
}

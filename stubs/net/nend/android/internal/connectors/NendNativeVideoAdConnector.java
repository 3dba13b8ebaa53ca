package net.nend.android.internal.connectors;

import android.app.Activity;

import net.nend.android.NendAdNativeMediaStateListener;

/** Stand-in for the Nend native video ad connector (the Nend SDK is not served by a registry), implemented by NativeVideoConnector. */
public interface NendNativeVideoAdConnector {

    void activate(int displayWidth, int displayHeight);

    void setMediaStateListener(NendAdNativeMediaStateListener listener);

    void clickVideo(Activity context, int seekTime);

    void sendEventVideoView(Activity context, int currentSeekTime, boolean isCompletion);

    void clickAd(Activity context);

    void clickInformation(Activity context);

    String getVideoPath();

    String getClickUrl();

    void sendEventVideoStop(Activity context, boolean isCompletion);

    void setSeekTime(int seekTime);

    int getSeekTime();

    NendNativeAdConnector getFallbackAdConnector();
}

package ad.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.ResultReceiver;

import java.lang.ref.WeakReference;

import net.nend.android.NendAdNative;
import net.nend.android.NendAdNativeMediaStateListener;
import net.nend.android.NendAdNativeMediaView;
import net.nend.android.NendAdNativeVideo;

/**
 * Stand-in for the Nend SDK's base of native video ads (not served by a registry): it keeps the
 * video, click action, seek time and context, and opens links in the browser. It has no player: the
 * full-screen, playback and event-beacon members do nothing.
 */
public abstract class AbstractVideoAd extends NendAdNativeVideo {

    public static class VideoAd {
        public String videoPath;
        public String clickUrl;
    }

    public static class Builder {
        private VideoAd videoAd;
        private VideoClickOption clickAction = VideoClickOption.FullScreen;
        private int adState;
        private NendAdNative fallbackAd;

        public Builder videoAd(VideoAd videoAd) {
            this.videoAd = videoAd;
            return this;
        }

        public Builder clickAction(VideoClickOption clickAction) {
            this.clickAction = clickAction;
            return this;
        }

        public Builder adState(int adState) {
            this.adState = adState;
            return this;
        }

        public Builder fallbackAd(NendAdNative fallbackAd) {
            this.fallbackAd = fallbackAd;
            return this;
        }
    }

    private final VideoAd videoAd;
    private final VideoClickOption clickAction;
    private final int adState;
    private WeakReference<Context> contextRef;
    private Object sharedState;
    private int seekTime;

    protected AbstractVideoAd(Builder builder) {
        videoAd = builder.videoAd;
        clickAction = builder.clickAction;
        adState = builder.adState;
        fallbackAd = builder.fallbackAd;
    }

    @Override
    public boolean hasVideo() {
        return videoAd != null;
    }

    public VideoAd getVideoAd() {
        return videoAd;
    }

    public VideoClickOption getClickAction() {
        return clickAction;
    }

    public int getAdState() {
        return adState;
    }

    public WeakReference<Context> getContextRef() {
        return contextRef;
    }

    public void setContextRef(WeakReference<Context> contextRef) {
        this.contextRef = contextRef;
    }

    public Object getSharedState() {
        return sharedState;
    }

    public void setSharedState(Object sharedState) {
        this.sharedState = sharedState;
    }

    public String getClickUrl() {
        return videoAd != null ? videoAd.clickUrl : null;
    }

    public int getSeekTime() {
        return seekTime;
    }

    public void setSeekTime(int seekTime) {
        this.seekTime = seekTime;
    }

    public void activate(int displayWidth, int displayHeight) {
    }

    protected void openClickUrl(Context context, String url) {
        if (context != null && url != null) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    protected void openInformation(Context context) {
    }

    protected void openFullScreen(Activity context, ResultReceiver receiver) {
    }

    protected boolean shouldSendViewEvent(int seekTime, boolean isCompletion) {
        return false;
    }

    protected void sendViewEvent(Activity context) {
    }

    protected void sendStopEvent(Activity context, boolean isCompletion) {
    }

    protected void handlePrepared(int width, int height, NendAdNativeMediaView view, NendAdNativeMediaStateListener listener) {
    }

    protected void handleProgress(Context context, int totalMsec, int remainingMsec) {
    }

    protected void handleStop(Context context, int seekTime, boolean isCompletion, NendAdNativeMediaView view,
                              NendAdNativeMediaStateListener listener, boolean fullScreen) {
    }

    protected void handleError(int errorCode, String errorMessage, NendAdNativeMediaStateListener listener) {
    }
}

/*
 * Adapts a video ad, or only its fallback ad when it has no video, to a native video connector and
 * pairs it with a media view. The constructor copies the source ad's video, click action and state
 * into a new builder, and reuses its context reference and shared state. Clicking the video either
 * opens a full-screen player or opens the click URL. The full-screen player reports back through a
 * ResultReceiver on the main looper, whose result codes update the media view's full-screen flag,
 * call the state listener and reset the seek position.
 */
package ad.video;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import nativead.FallbackConnector;
import net.nend.android.NendAdNativeMediaStateListener;
import net.nend.android.NendAdNativeMediaView;
import net.nend.android.NendAdNativeVideo;
import net.nend.android.internal.connectors.NendNativeAdConnector;
import net.nend.android.internal.connectors.NendNativeVideoAdConnector;

public class NativeVideoConnector extends AbstractVideoAd implements NendNativeVideoAdConnector {

    private NendAdNativeMediaStateListener mediaStateListener;
    private NendAdNativeMediaView mediaView;
    private boolean pendingRestart = false;

    public NativeVideoConnector(AbstractVideoAd video) {
        super(createBuilder((video)));
        setContextRef(video.getContextRef());
        setSharedState(video.getSharedState());
        mediaView = new NendAdNativeMediaView(video.getContextRef().get());
    }

    /**
     * With a video, the builder gets the video ad, click action and ad state from the source cast
     * to AbstractVideoAd; without one, it gets only the fallback ad.
     */
    private static Builder createBuilder(NendAdNativeVideo video) {
        if (video.hasVideo()) {
            AbstractVideoAd v = (AbstractVideoAd) video;
            return new Builder().videoAd(v.getVideoAd()).clickAction(v.getClickAction()).adState(v.getAdState());
        } else {
            return new Builder().fallbackAd(video.getFallbackAd());
        }
    }

    @Override
    public void activate(int displayWidth, int displayHeight) {
        // The display size is kept as the media view's minimum width and height, so result code 10
        // can read it back when the player is prepared.
        mediaView.setMinimumWidth(displayWidth);
        mediaView.setMinimumHeight(displayHeight);
        super.activate(displayWidth, displayHeight);
    }

    @Override
    public void setMediaStateListener(NendAdNativeMediaStateListener listener) {
        mediaStateListener = listener;
    }

    @Override
    public void clickVideo(Activity context, int seekTime) {
        // FullScreen stores the seek time before opening, so the player starts from that position,
        // then tells the listener and marks the view as full screen. LP opens the click URL
        // instead. Any other action does nothing.
        switch (getClickAction()) {
            case FullScreen:
                setSeekTime(seekTime);
                super.openFullScreen(context, eventReceiver);
                if (mediaStateListener != null) {
                    mediaStateListener.onOpenFullScreen(mediaView);
                }
                mediaView.isFullScreen = true;
                break;
            case LP:
                openClickUrl(context, getClickUrl());
                break;
        }
    }

    @Override
    public void sendEventVideoView(Activity context, int currentSeekTime, boolean isCompletion) {
        // The view event is sent only when shouldSendViewEvent accepts the current seek time and
        // completion flag.
        if (shouldSendViewEvent(currentSeekTime, isCompletion)) {
            super.sendViewEvent(context);
        }
    }

    @Override
    public void clickAd(Activity context) {
        super.openClickUrl(context, getClickUrl());
    }

    @Override
    public void clickInformation(Activity context) {
        super.openInformation(context);
    }

    @Override
    public String getVideoPath() {
        return getVideoAd().videoPath;
    }

    @Override
    public String getClickUrl() {
        return super.getClickUrl();
    }

    @Override
    public void sendEventVideoStop(Activity context, boolean isCompletion) {
        super.sendStopEvent(context, isCompletion);
    }

    @Override
    public void setSeekTime(int seekTime) {
        super.setSeekTime(seekTime);
    }

    @Override
    public int getSeekTime() {
        return super.getSeekTime();
    }

    @Override
    public NendNativeAdConnector getFallbackAdConnector() {
        // Each call builds a new FallbackConnector around the fallback ad.
        return new FallbackConnector(getFallbackAd());
    }

    // Receives playback events from the full-screen player.
    private ResultReceiver eventReceiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // While there is no video ad, only code 1 (close) and code 13 (error) are handled. For
            // example, a code 11 progress report is dropped.
            if (getVideoAd() == null && resultCode != 1 && resultCode != 13) {
                return;
            }
            switch (resultCode) {
                case 1:
                    mediaView.isFullScreen = false;
                    if (mediaStateListener != null) {
                        mediaStateListener.onCloseFullScreen(mediaView);
                    }
                    break;
                case 2:
                    openClickUrl(getContextRef().get(), resultData.getString("click_url"));
                    // Leaving the player for the click page means the next stop event (code 12)
                    // resets the seek time to 0. The same holds for the information page in code
                    // 3.
                    pendingRestart = true;
                    break;
                case 3:
                    openInformation(getContextRef().get());
                    pendingRestart = true;
                    break;
                case 10:
                    handlePrepared(mediaView.getMinimumWidth(), mediaView.getMinimumHeight(),
                            mediaView, mediaStateListener);
                    break;
                case 11:
                    NativeVideoConnector.this.handleProgress(getContextRef().get(),
                            resultData.getInt("totalMsec"), resultData.getInt("remainingMsec"));
                    break;
                case 12:
                    boolean isCompletion = resultData.getBoolean("isCompletion");
                    // handleStop gets the seek time before any reset below, along with the current
                    // full-screen flag.
                    handleStop(getContextRef().get(), getSeekTime(), isCompletion, mediaView, mediaStateListener, mediaView.isFullScreen);
                    // Example: a stop with isCompletion false after a click has pendingRestart
                    // true, so the flag is cleared and the seek time becomes 0. A plain stop keeps
                    // its seek time for the next start.
                    if (isCompletion || pendingRestart) {
                        pendingRestart = false;
                        setSeekTime(0);
                    }
                    break;
                case 13:
                    handleError(resultData.getInt("errorCode"),
                            resultData.getString("errorMessage"),
                            mediaStateListener);
                    break;
            }
        }
    };
}

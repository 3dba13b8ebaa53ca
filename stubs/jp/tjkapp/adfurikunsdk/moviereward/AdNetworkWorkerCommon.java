package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the ad SDK's common worker base (the SDK core is not in the tree and belongs to an
 * ad service). It holds what every network worker reads (activity, network options, load and play
 * state) and passes the workers' notices to the mediator. Whoever plays the mediator hands a
 * worker its activity, options and listener with {@link #init}, then calls initWorker, preload,
 * isPrepared and play, and hears the notices ("PrepareSuccess", "LoadSuccess", "LoadFail", ...,
 * the notify method's name without "notify") with their value.
 */
public abstract class AdNetworkWorkerCommon {
    public enum MediaType { Image, Movie, Unknown }

    public interface Listener {
        void onNotice(AdNetworkWorkerCommon worker, String notice, Object value);
    }

    private Activity currentActivity;
    private Bundle options;
    private Listener listener;
    private MediatorCommon mediator;
    private String mSdkVersion = "";
    private String mUserAdId = "";
    private boolean mIsLoading;
    private boolean mIsTestMode;
    private boolean playing;
    private boolean movieStarted;
    private boolean movieFinished;
    private boolean fullScreenAd;
    private boolean rectangle;
    private int retryCount;

    public void init(Activity activity, Bundle options, Listener listener) {
        this.currentActivity = activity;
        this.options = options;
        this.listener = listener;
    }

    public abstract void initWorker();

    public abstract boolean isCheckParams(Bundle options);

    public abstract boolean isPrepared();

    public abstract boolean isProvideTestMode();

    public void preload() {
        mIsLoading = true;
    }

    public void play() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        mIsLoading = false;
        playing = false;
    }

    public String getLogPrefix() {
        return getClass().getSimpleName();
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public Context getAppContext() {
        return AdfurikunSdk.INSTANCE.getAppContext();
    }

    public Bundle getOptions() {
        return options;
    }

    public MediatorCommon mediatorCommon() {
        return mediator;
    }

    public void setMediator(MediatorCommon mediator) {
        this.mediator = mediator;
    }

    public String getMSdkVersion() {
        return mSdkVersion;
    }

    public void setMSdkVersion(String sdkVersion) {
        mSdkVersion = sdkVersion;
    }

    public String getMUserAdId() {
        return mUserAdId;
    }

    public void setMUserAdId(String userAdId) {
        mUserAdId = userAdId;
    }

    public boolean getMIsLoading() {
        return mIsLoading;
    }

    public void setMIsLoading(boolean loading) {
        mIsLoading = loading;
    }

    public boolean getMIsTestMode() {
        return mIsTestMode;
    }

    public void setMIsTestMode(boolean testMode) {
        mIsTestMode = testMode;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean getMovieStarted() {
        return movieStarted;
    }

    public void setMovieStarted(boolean started) {
        movieStarted = started;
    }

    public boolean getMovieFinished() {
        return movieFinished;
    }

    public void setMovieFinished(boolean finished) {
        movieFinished = finished;
    }

    public boolean isFullScreenAd() {
        return fullScreenAd;
    }

    public void setFullScreenAd(boolean fullScreenAd) {
        this.fullScreenAd = fullScreenAd;
    }

    public boolean isRectangle() {
        return rectangle;
    }

    public void setRectangle(boolean rectangle) {
        this.rectangle = rectangle;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int count) {
        retryCount = count;
    }

    public boolean isAdNetworkParamsValid(String value) {
        return value != null && !value.trim().isEmpty();
    }

    public void endPlaying() {
        playing = false;
    }

    public void resetParameters() {
        playing = false;
        mIsLoading = false;
    }

    /** The viewability check: a stand-in has no screen to measure, so the ad counts as viewable at once. */
    public void createViewableChecker() {
        notice("Viewable", null);
    }

    public void notifyPrepareSuccess() {
        mIsLoading = false;
        notice("PrepareSuccess", null);
    }

    public void notifyLoadSuccess(Object adInfo) {
        mIsLoading = false;
        notice("LoadSuccess", adInfo);
    }

    public void notifyLoadFail(AdNetworkError error) {
        mIsLoading = false;
        notice("LoadFail", error);
    }

    public void notifyInitFail(String message) {
        notice("InitFail", message);
    }

    public void notifyStartPlaying() {
        notice("StartPlaying", null);
    }

    public void notifyFinishPlaying() {
        notice("FinishPlaying", null);
    }

    public void notifyFailedPlaying() {
        notice("FailedPlaying", null);
    }

    public void notifyAdClose() {
        playing = false;
        notice("AdClose", null);
    }

    public void notifyClick() {
        notice("Click", null);
    }

    public void notifyMovieStart() {
        notice("MovieStart", null);
    }

    public void notifyMovieFinish(boolean isVideoAd) {
        notice("MovieFinish", isVideoAd);
    }

    public void notifyMovieFailed(AdfurikunMovieError error) {
        notice("MovieFailed", error);
    }

    private void notice(String name, Object value) {
        LogUtil.INSTANCE.detail("adfurikun", getLogPrefix() + ": notify" + name);
        if (listener != null) {
            listener.onNotice(this, name, value);
        }
    }
}

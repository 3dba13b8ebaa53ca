/*
 * Loads a nend native video ad and shows it in a media view for the native ad framework.
 * initWorker reads api_key and adspot_id from the options and builds the video loader; preload
 * then starts a load, and the loader callback stores the ad, applies the sound option and reports
 * success with the ad's title and description. setup works only after a successful load: it builds
 * a media view sized to the video's orientation, binds the ad and any views already passed to
 * registerClickableViews, and attaches the playback listener. The listener turns the first start
 * and the first completion into single movie start and finish notices. destroy releases the ad,
 * the loader and the views.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import net.nend.android.NendAdNativeMediaView
import net.nend.android.NendAdNativeMediaViewListener
import net.nend.android.NendAdNativeVideo
import net.nend.android.NendAdNativeVideoLoader

/**
 * adNetworkKey comes from the creator and goes into every error and failure report this worker
 * sends.
 */
internal open class NativeAdWorker_Nend(override val adNetworkKey: String) : NativeAdWorker() {

    /**
     * Spot id read in initWorker; it is also copied into the native ad info on each successful
     * load.
     */
    private var mSpotId: String? = null
    private var videoLoader: NendAdNativeVideoLoader? = null
    /**
     * The loaded ad. Non-null means prepared, stops preload from loading again, and keeps later
     * load failures from being reported.
     */
    private var videoAd: NendAdNativeVideo? = null
    private var mediaView: NendAdNativeMediaView? = null
    /**
     * Created lazily and then kept, so every load reuses the same callback object.
     */
    private var videoLoaderCallback: NendAdNativeVideoLoader.Callback? = null
    /**
     * Created lazily and then kept, so every media view built by setup gets the same listener.
     */
    private var mediaViewListener: NendAdNativeMediaViewListener? = null
    /**
     * Views from registerClickableViews; they reach the ad only if they are set before setup runs.
     */
    private var clickableViews: ArrayList<View>? = null

    private fun getMediaViewListener(): NendAdNativeMediaViewListener {
        if (mediaViewListener == null) {
            mediaViewListener = object : NendAdNativeMediaViewListener {
                override fun onCompletePlay(mediaView: NendAdNativeMediaView) {
                    LogUtil.debug("adfurikun", logPrefix + ": NendAdNativeMediaViewListener.onCompletePlay")
                    // The flag lets only the first completion report a finish; later completions
                    // on this worker are only logged.
                    if (!movieFinished) {
                        notifyMovieFinish(true)
                        movieFinished = true
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    LogUtil.debug("adfurikun", logPrefix + ": NendAdNativeMediaViewListener.onError" + " errorCode: " + errorCode + ", errorMessage: " + errorMessage)
                    // Playback errors are reported as load failures with no error code.
                    notifyLoadFail(AdNetworkError(adNetworkKey))
                }

                override fun onStartPlay(mediaView: NendAdNativeMediaView) {
                    LogUtil.debug("adfurikun", logPrefix + ": NendAdNativeMediaViewListener.onStartPlay")
                    // As with completion, only the first start is reported.
                    if (!movieStarted) {
                        notifyMovieStart()
                        movieStarted = true
                    }
                }

                override fun onCloseFullScreen(mediaView: NendAdNativeMediaView) {
                    LogUtil.debug("adfurikun", logPrefix + ": NendAdNativeMediaViewListener.onCloseFullScreen")
                }

                override fun onOpenFullScreen(mediaView: NendAdNativeMediaView) {
                    LogUtil.debug("adfurikun", logPrefix + ": NendAdNativeMediaViewListener.onOpenFullScreen")
                }

                override fun onStopPlay(mediaView: NendAdNativeMediaView) {
                    LogUtil.debug("adfurikun", logPrefix + ": NendAdNativeMediaViewListener.onStopPlay")
                }
            }
        }
        return mediaViewListener!!
    }

    private fun getVideoLoaderCallback(): NendAdNativeVideoLoader.Callback {
        if (videoLoaderCallback == null) {
            videoLoaderCallback = object : NendAdNativeVideoLoader.Callback {
                override fun onFailure(errorCode: Int) {
                    LogUtil.debug("adfurikun", logPrefix + ": NendAdNativeVideoLoader.Callback.onFailure" + " errorCode: " + errorCode)
                    // A failure is reported only while no ad is held, so a failed reload after a
                    // success leaves the earlier ad in use.
                    if (videoAd == null) {
                        sendLoadFail(adNetworkKey, errorCode)
                        notifyLoadFail(AdNetworkError(adNetworkKey, errorCode))
                    }
                }

                override fun onSuccess(ad: NendAdNativeVideo) {
                    LogUtil.debug("adfurikun", logPrefix + ": NendAdNativeVideoLoader.Callback.onSuccess")
                    // The first ad is always taken. Once an ad is held, a new one replaces it only
                    // if it carries video; for example, a new ad without video changes nothing and
                    // reports no success.
                    if (videoAd == null || ad.hasVideo()) {
                        videoAd = ad
                        // The sound option sets the full-screen mute flag: ENABLE unmutes, DISABLE
                        // mutes, and any other value leaves the ad's default.
                        when (AdfurikunMovieOptions.soundStatus) {
                            AdfurikunSdk.Sound.ENABLE -> {
                                ad.setMutePlayingFullscreen(false)
                            }
                            AdfurikunSdk.Sound.DISABLE -> {
                                ad.setMutePlayingFullscreen(true)
                            }
                            else -> {
                                // 未対応
                            }
                        }
                        // The info carries the spot id and the ad's text, and its media type is
                        // set to Movie before success is reported.
                        val info = AdfurikunNativeAdInfo(this@NativeAdWorker_Nend,
                                "6009", mSpotId, ad.titleText, ad.descriptionText)
                        info.mediaTypeStatus = AdNetworkWorkerCommon.MediaType.Movie.name
                        notifyLoadSuccess(info)
                    }
                }
            }
        }
        return videoLoaderCallback!!
    }

    /**
     * Returns a pair from the Util converters; callers use index 0 as the layout width and index 1
     * as the height.
     */
    private fun calculateNativeAdSize(width: Int, height: Int, videoOrientation: Int): IntArray {
        // orientation 1 is portrait (9:16), anything else is landscape (16:9)
        return if (1 == videoOrientation) {
            Util.convertNativeAdSize9_16(width, height)
        } else {
            Util.convertNativeAdSize16_9(width, height)
        }
    }

    /**
     * Resizes only when both the ad and the media view exist, that is after setup; before that the
     * call does nothing.
     */
    override fun changeAdSize(width: Int, height: Int) {
        videoAd?.let {
            val outSize = calculateNativeAdSize(width, height, it.videoOrientation)
            mediaView?.let {
                it.layoutParams = FrameLayout.LayoutParams(outSize[0], outSize[1], Gravity.CENTER)
            }
        }
    }

    /**
     * The ad is deactivated and the loader released before the references are dropped; afterwards
     * preload starts no load until initWorker builds a new loader.
     */
    override fun destroy() {
        super.destroy()
        videoAd?.deactivate()
        videoLoader?.releaseLoader()
        videoAd = null
        videoLoader = null
        mediaView = null
        clickableViews = null
    }

    override fun initWorker() {
        LogUtil.debug("adfurikun", logPrefix + ": nend init")
        // Without a current activity nothing is built, so later preload calls start no load.
        currentActivity?.let { activity ->
            val apiKey = options?.getString("api_key")
            mSpotId = options?.getString("adspot_id")
            if (apiKey.isNullOrBlank() || mSpotId.isNullOrBlank()) {
                val errorMessage = "$logPrefix: init is failed. api_key or spot_id is empty"
                LogUtil.debug("adfurikun", errorMessage)
                notifyInitFail(errorMessage)
            } else {
                var videoClickOption = NendAdNativeVideo.VideoClickOption.LP
                // LP is used only when click_action equals LP's integer value as text; a missing
                // or different value selects FullScreen.
                if (videoClickOption.intValue().toString() != options?.getString("click_action")) {
                    videoClickOption = NendAdNativeVideo.VideoClickOption.FullScreen
                }

                // toInt throws if the spot id is not numeric; isCheckParams rejects such ids.
                videoLoader = NendAdNativeVideoLoader(activity, (mSpotId ?: NendAdNativeVideo.VideoClickOption.FullScreen.intValue().toString()).toInt(), apiKey!!, videoClickOption)
            }
        }
    }

    override val adNetworkName: String
        get() = "Nend"

    /**
     * Valid only when api_key passes isAdNetworkParamsValid and adspot_id parses as an Int; null
     * params or any exception give false. For example, an adspot_id of "12a" fails.
     */
    override fun isCheckParams(params: Bundle?): Boolean {
        params?.let {
            try {
                val apiKey = params.getString("api_key")

                // 有効な値かチェックする
                if (!isAdNetworkParamsValid(apiKey)) {
                    return false
                }

                val spotId = params.getString("adspot_id")
                if (spotId?.toIntOrNull() != null) {
                    return true
                }
            } catch (e: Exception) {
            }
        }
        return false
    }

    override fun isPrepared(): Boolean {
        return videoAd != null
    }

    override val nativeAdView: View?
        get() = mediaView

    override fun isProvideTestMode(): Boolean = false

    /**
     * super.preload runs and a load starts only while no ad is held; once an ad is loaded, further
     * calls do nothing until destroy.
     */
    override fun preload() {
        if (videoAd == null) {
            super.preload()
            videoLoader?.loadAd(getVideoLoaderCallback())
        }
    }

    /**
     * Does nothing before a successful load. Each call builds a new media view, which replaces the
     * one nativeAdView returns.
     */
    override fun setup(width: Int, height: Int) {
        currentActivity?.let { activity ->
            videoAd?.let { ad ->
                val outSize = calculateNativeAdSize(width, height, ad.videoOrientation)
                val view = NendAdNativeMediaView(activity)
                view.layoutParams = FrameLayout.LayoutParams(outSize[0], outSize[1], Gravity.CENTER)
                view.setMedia(ad)
                // Clickable views registered after this point are not passed to the ad.
                clickableViews?.let { ad.registerInteractionViews(it) }
                view.setMediaViewListener(getMediaViewListener())

                mediaView = view
            }
        }
    }

    fun registerClickableViews(clickableViews: ArrayList<View>) {
        this.clickableViews = clickableViews
    }
}

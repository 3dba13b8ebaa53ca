/*
 * Wraps a MoPub banner as the worker for network key 6020. initWorker stores the ad unit id from
 * the options and starts the MoPub SDK if it is not yet running. preload builds and loads a new
 * height-50 view, and the shared listener promotes that view from pending to ready once its load
 * is reported. isPrepared, play and nativeAdView work only from the promoted view. The expected
 * order is initWorker, then preload, then play after the load callback, and destroy releases both
 * the ready and the pending view.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.View
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.SdkInitializationListener
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView

class BannerWorker_6020 : BannerWorker() {
    companion object {
        const val KEY_AD_UNIT_ID = "ad_unit_id"
    }
    /**
     * The banner that finished loading; only onBannerLoaded sets it, and isPrepared, play and
     * nativeAdView depend on it alone.
     */
    private var mBannerView:MoPubView? = null
    /**
     * The view whose load is still in flight, kept so that destroy and the next preload can
     * release it before it reports success.
     */
    private var pendingBannerView:MoPubView? = null
    private var bannerAdListener:MoPubView.BannerAdListener? = null
    /**
     * Stored by initWorker; preload returns early while it is null or blank, and loaded banners
     * carrying another id are ignored.
     */
    private var adUnitId:String? = null

    /**
     * Creates the listener once and caches it, so every view built by preload reports through the
     * same instance.
     */
    private fun getBannerAdListener(): MoPubView.BannerAdListener {
        if (bannerAdListener == null) {
            bannerAdListener = object : MoPubView.BannerAdListener {
                override fun onBannerClicked(banner: MoPubView?) {
                    LogUtil.debug("adfurikun", "$logPrefix: BannerAdListener.onBannerClicked adUnitId=${banner?.adUnitId}")
                    notifyClick()
                }

                override fun onBannerFailed(banner: MoPubView?, errorCode: MoPubErrorCode?) {
                    LogUtil.debug("adfurikun", "$logPrefix: BannerAdListener.onBannerFailed adUnitId=${banner?.adUnitId}, errorCode=${errorCode?.name}")
                    // Failure is both tracked and forwarded; a null error code becomes code 0 with
                    // a null message, otherwise the enum ordinal and name are used.
                    sendLoadFail(adNetworkKey, errorCode?.ordinal ?: 0, errorCode?.name)
                    notifyLoadFail(AdNetworkError(adNetworkKey, errorCode?.ordinal ?: 0, errorCode?.name))
                }

                override fun onBannerLoaded(banner: MoPubView) {
                    LogUtil.debug("adfurikun", "$logPrefix: BannerAdListener.onBannerLoaded adUnitId=${banner.adUnitId}")
                    // Only a banner whose id matches the stored one is promoted; any other load is
                    // dropped without a success notification.
                    if (!adUnitId.isNullOrBlank() && adUnitId == banner.adUnitId) {
                        mBannerView = banner
                        pendingBannerView = null
                        AdfurikunBannerAdInfo(this@BannerWorker_6020, adNetworkKey, banner.adUnitId).let { info ->
                            info.mediaTypeStatus = AdNetworkWorkerCommon.MediaType.Image.name
                            notifyLoadSuccess(info)
                        }
                    }
                }

                override fun onBannerCollapsed(banner: MoPubView?) {
                    LogUtil.debug("adfurikun", "$logPrefix: BannerAdListener.onBannerCollapsed adUnitId=${banner?.adUnitId}")
                }

                override fun onBannerExpanded(banner: MoPubView?) {
                    LogUtil.debug("adfurikun", "$logPrefix: BannerAdListener.onBannerExpanded adUnitId=${banner?.adUnitId}")
                }
            }
        }
        return bannerAdListener!!
    }

    /**
     * Returns true only for a non-null bundle whose ad unit id passes isAdNetworkParamsValid; any
     * exception while reading gives false.
     */
    override fun isCheckParams(params: Bundle?): Boolean {
        var result = false
        try {
            params?.let {
                result = isAdNetworkParamsValid(it.getString(KEY_AD_UNIT_ID))
            }
        } catch (ignored: Exception) {
        }
        return result
    }

    override fun destroy() {
        mBannerView?.destroy()
        pendingBannerView?.destroy()
        super.destroy()
    }

    override fun initWorker() {
        LogUtil.debug("adfurikun", "$logPrefix: init")

        // Without a current activity nothing happens: no id is stored, no failure is notified and
        // the SDK is not started.
        currentActivity?.let { activity ->
            adUnitId = getOptions()?.getString(KEY_AD_UNIT_ID)

            if (adUnitId.isNullOrBlank()) {
                val error = "$logPrefix: init is failed. $KEY_AD_UNIT_ID is empty"
                LogUtil.debug_e("adfurikun", error)
                notifyInitFail(error)
                return
            }

            // The SDK is initialised at most once, with the ad unit id as the configuration id;
            // completion is only logged, so preload does not wait for it.
            if (!MoPub.isSdkInitialized()) {
                MoPub.initializeSdk(activity, SdkConfiguration.Builder(adUnitId ?: "").build(), object : SdkInitializationListener {
                    override fun onInitializationFinished() {
                        LogUtil.debug("adfurikun", "$logPrefix: SdkInitializationListener.onInitializationFinished")
                    }
                })
            }

            // A fixed string is reported as the SDK version rather than a value queried from
            // MoPub.
            mSdkVersion = "5.18.0"
            LogUtil.debug("adfurikun", "$logPrefix: >>>>>> sdk_version:$mSdkVersion")
        }
    }

    override val adNetworkKey: String
        get() = "6020"

    override val adNetworkName: String
        get() = "MoPub"

    override fun isProvideTestMode(): Boolean {
        return false
    }

    override fun isPrepared(): Boolean {
        val result = mBannerView != null
        LogUtil.debug("adfurikun", "$logPrefix: try isPrepared: $result")
        return result
    }

    /**
     * With a ready banner, the first call marks the worker playing and starts viewability checks,
     * and repeat calls do nothing; with none, a play failure is reported.
     */
    override fun play() {
        mBannerView?.let { bannerView ->
            if (!isPlaying()) {
                setPlaying(true)
                createViewableChecker()
            }
        } ?: run {
            notifyMovieFailed(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_PLAY_FAILURE))
        }
    }

    override fun preload() {
        if (adUnitId.isNullOrBlank()) return

        currentActivity?.let { activity ->
            mBannerView?.destroy()
            mBannerView = null
            pendingBannerView?.destroy()

            super.preload()

            // The view is held as pending until onBannerLoaded reports it
            MoPubView(activity).apply {
                pendingBannerView = this
                setAdUnitId(this@BannerWorker_6020.adUnitId ?: "")
                setAdSize(MoPubView.MoPubAdSize.HEIGHT_50)
                setBannerAdListener(this@BannerWorker_6020.getBannerAdListener())
                // Auto-refresh is off, so each new ad needs another preload call.
                setAutorefreshEnabled(false)
                loadAd()
            }
        }
    }

    override val nativeAdView: View?
        get() = mBannerView
}

/*
 * Loads and serves a banner from the MoPub SDK in the HEIGHT_250 size, acting as one rectangle ad
 * network worker. initWorker reads the ad unit id from the options and starts the SDK if it is not
 * yet running. preload builds a fresh MoPubView, keeps it in pendingBannerView and requests an ad.
 * The shared listener then moves a loaded view into bannerView and reports success, and isPrepared
 * and nativeAdView both read bannerView. play only starts the viewability checker, and destroy
 * releases both the loaded view and the one still loading.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.View
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.SdkInitializationListener
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView

class RectangleWorker_6020 : RectangleWorker() {

    companion object {
        /**
         * Options key whose string value is the ad unit id that isCheckParams validates and
         * initWorker and preload use.
         */
        const val KEY_AD_UNIT_ID = "ad_unit_id"
    }

    override val adNetworkKey: String
        get() = "6020"
    override val adNetworkName: String
        get() = "MoPub"

    override fun isProvideTestMode(): Boolean {
        return false
    }

    /**
     * Returns false when extra is null, when the id fails isAdNetworkParamsValid, or when reading
     * it throws, since the exception is swallowed.
     */
    override fun isCheckParams(extra: Bundle?): Boolean {
        var isCheck = false
        try {
            if (null != extra) {
                val adUnitId = extra.getString(KEY_AD_UNIT_ID)
                isCheck = isAdNetworkParamsValid(adUnitId)
            }
        } catch (e: Exception) {
        }
        return isCheck
    }

    /**
     * View with a finished load. A non-null value is what makes isPrepared true, and nativeAdView
     * hands this view out for display.
     */
    private var bannerView: MoPubView? = null
    /**
     * View whose load is still in flight. onBannerLoaded clears it on success, and the next
     * preload or destroy destroys it.
     */
    private var pendingBannerView: MoPubView? = null
    /**
     * Created once by createBannerAdListener and reused for every view built by preload.
     */
    private var bannerAdListener: MoPubView.BannerAdListener? = null
    /**
     * Set only by initWorker. While it is null or blank, preload does nothing.
     */
    private var adUnitId: String? = null

    /**
     * Needs currentActivity. Without one, adUnitId stays null and every later preload is skipped.
     */
    override fun initWorker() {
        LogUtil.debug("adfurikun", "$logPrefix: init")
        val act = currentActivity
        if (act != null) {
            val extra = getOptions()
            adUnitId = extra?.getString(KEY_AD_UNIT_ID)
            if (!adUnitId.isNullOrBlank()) {
                // The SDK is initialised once per process. If a worker finds it already running,
                // it skips initialisation and keeps the existing configuration.
                if (!MoPub.isSdkInitialized()) {
                    val config =
                        SdkConfiguration.Builder(adUnitId ?: "").build()
                    MoPub.initializeSdk(act, config, object : SdkInitializationListener {
                        override fun onInitializationFinished() {
                            LogUtil.debug(
                                "adfurikun", "$logPrefix: SdkInitializationListener.onInitializationFinished"
                            )
                        }
                    })
                }
                mSdkVersion = "5.18.0"
                LogUtil.debug("adfurikun", "$logPrefix: >>>>>> sdk_version:$mSdkVersion")
            } else {
                LogUtil.debug_e("adfurikun", "$logPrefix: init is failed. $KEY_AD_UNIT_ID is empty")
            }
        }
    }

    override fun isPrepared(): Boolean {
        val isPrepared = bannerView != null
        LogUtil.debug("adfurikun", "$logPrefix: try isPrepared: $isPrepared")
        return isPrepared
    }

    override fun play() {
        var success = false
        // With no loaded view this reports PLAYER_ITEM_PLAY_FAILURE. Repeated calls while
        // isPlaying still succeed but do not create a second viewability checker.
        if (null != bannerView) {
            if (!isPlaying) {
                isPlaying = true
                createViewableChecker()
            }
            success = true
        }
        if (!success) {
            notifyMovieFailed(
                AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_PLAY_FAILURE)
            )
        }
    }

    /**
     * Any earlier banner, loaded or still loading, is destroyed and cleared first, so isPrepared
     * stays false until onBannerLoaded assigns the new one.
     */
    override fun preload() {
        // Requires initWorker to have stored a non-blank id and an activity to be available.
        // Otherwise nothing is loaded and no callback fires.
        if (!adUnitId.isNullOrBlank()) {
            val act = currentActivity
            if (act != null) {
                super.preload()
                bannerView?.destroy()
                bannerView = null
                // A load still in flight is destroyed before its field is overwritten, so only one
                // pending view exists at a time.
                pendingBannerView?.destroy()
                val newBannerView = MoPubView(act)
                pendingBannerView = newBannerView
                newBannerView.setAdUnitId(adUnitId ?: "")
                //  バナーサイズを設定
                newBannerView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_250)
                newBannerView.bannerAdListener = createBannerAdListener()
                // With auto-refresh off, a new ad arrives only through another preload call.
                newBannerView.setAutorefreshEnabled(false)
                newBannerView.loadAd()
            }
        }
    }

    override val nativeAdView: View?
        get() = bannerView

    /**
     * Both views are destroyed before the base class tears down, covering a load that has not yet
     * reported back.
     */
    override fun destroy() {
        bannerView?.destroy()
        pendingBannerView?.destroy()
        super.destroy()
    }

    /**
     * Lazily builds the listener and caches it in bannerAdListener. Later calls return the same
     * instance.
     */
    private fun createBannerAdListener(): MoPubView.BannerAdListener? {
        if (null == bannerAdListener) {
            val adapter = this
            bannerAdListener = object : MoPubView.BannerAdListener {
                override fun onBannerLoaded(banner: MoPubView) {
                    LogUtil.debug("adfurikun", "$logPrefix: BannerAdListener.onBannerLoaded adUnitId=${banner.adUnitId}")
                    // A callback for a banner whose unit id differs from the current adUnitId is
                    // ignored. pendingBannerView is then left set and nothing is reported.
                    if (!adUnitId.isNullOrBlank() && adUnitId == banner.adUnitId) {
                        bannerView = banner
                        pendingBannerView = null
                        val ai = AdfurikunRectangleAdInfo(adapter, adNetworkKey, banner.adUnitId)
                        notifyLoadSuccess(ai)
                    }
                }

                override fun onBannerFailed(
                    banner: MoPubView?, errorCode: MoPubErrorCode?
                ) {
                    LogUtil.debug(
                        "adfurikun",
                        "$logPrefix: BannerAdListener.onBannerFailed adUnitId=${banner?.adUnitId}, errorCode=${errorCode?.name}"
                    )
                    // Reports the failure to both sendLoadFail and notifyLoadFail. A null
                    // errorCode becomes code 0 with a null message, and pendingBannerView is left
                    // for the next preload or destroy.
                    sendLoadFail(
                        adNetworkKey, errorCode?.ordinal ?: 0, errorCode?.name
                    )
                    notifyLoadFail(
                        AdNetworkError(
                            adNetworkKey, errorCode?.ordinal ?: 0, errorCode?.name
                        )
                    )
                }

                // Only clicks are forwarded. Expand and collapse events are logged and have no
                // other effect.
                override fun onBannerClicked(banner: MoPubView?) {
                    LogUtil.debug("adfurikun", "$logPrefix: BannerAdListener.onBannerClicked adUnitId=${banner?.adUnitId}")
                    notifyClick()
                }

                override fun onBannerExpanded(banner: MoPubView?) {
                    LogUtil.debug(
                        "adfurikun", "$logPrefix: BannerAdListener.onBannerExpanded adUnitId=${banner?.adUnitId}"
                    )
                }

                override fun onBannerCollapsed(banner: MoPubView?) {
                    LogUtil.debug(
                        "adfurikun", "$logPrefix: BannerAdListener.onBannerCollapsed adUnitId=${banner?.adUnitId}"
                    )
                }
            }
        }
        return bannerAdListener
    }
}

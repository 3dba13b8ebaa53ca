/*
 * Wraps the Vungle SDK as a banner worker on top of BannerWorker. initWorker sets consent and
 * COPPA status and starts Vungle.init, saving the network state as initializing and back to
 * nothing when a callback arrives. preload resets a retry counter and calls postPreload, which
 * loads a banner once Vungle reports itself initialized, polling every 3000 ms until the timeout
 * runs out. A successful load fetches the VungleBanner into mBannerView, which isPrepared, play
 * and nativeAdView then rely on; play renders it on the first call.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.View

import com.vungle.warren.AdConfig
import com.vungle.warren.Banners
import com.vungle.warren.InitCallback
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.Vungle
import com.vungle.warren.VungleBanner
import com.vungle.warren.error.VungleException

class BannerWorker_6006: BannerWorker() {
    companion object {
    }

    /**
     * Filled in onAdLoad by Banners.getBanner; play renders it and destroy calls destroyAd on it.
     */
    internal var mBannerView: VungleBanner? = null
    /**
     * Built only in the init onSuccess callback, with the back button not immediately enabled and
     * immersive mode on.
     */
    internal var adConfig: AdConfig? = null
    /**
     * Kept from initWorker and used as the placement for every load request.
     */
    private var placementReferenceId: String? = null

    override fun initWorker() {
        LogUtil.debug("adfurikun", "$logPrefix: init")

        // Without a current activity nothing is initialized and no failure is reported.
        currentActivity?.let { activity ->
            options?.getString("application_id")?.let { appId ->
                placementReferenceId = options?.getString("placement_reference_id")
                if (!placementReferenceId.isNullOrBlank()) {
                    // INITIALIZING is saved before Vungle.init; each of the three InitCallback
                    // methods resets it to NOTHING, whichever outcome arrives.
                    FileUtil.saveAdnwState(
                        appContext,
                        adNetworkKey,
                        FileUtil.AdnwState.INITIALIZING
                    )

                    val adfurikunMovieOptions = AdfurikunMovieOptions
                    // Consent follows AdfurikunMovieOptions.hasUserConsent: true gives OPTED_IN,
                    // false gives OPTED_OUT.
                    Vungle.updateConsentStatus(
                        if (adfurikunMovieOptions.hasUserConsent) {
                            Vungle.Consent.OPTED_IN
                        } else {
                            Vungle.Consent.OPTED_OUT
                        }, "3.13.0"
                    )
                    // Users whose commonUserAge is below 13 are flagged as COPPA-covered; for
                    // example age 12 passes true and age 13 passes false.
                    Vungle.updateUserCoppaStatus(adfurikunMovieOptions.commonUserAge < 13)

                    Vungle.init(
                        appId,
                        activity.applicationContext,
                        object : InitCallback {
                            // This callback only resets the saved state and logs; loading is left
                            // to preload.
                            override fun onAutoCacheAdAvailable(placementId: String) {
                                FileUtil.saveAdnwState(
                                    appContext,
                                    adNetworkKey,
                                    FileUtil.AdnwState.NOTHING
                                )
                                LogUtil.debug(
                                    "adfurikun",
                                    "$logPrefix: InitCallback.onAutoCacheAdAvailable"
                                )
                            }

                            override fun onError(throwable: VungleException?) {
                                FileUtil.saveAdnwState(
                                    appContext,
                                    adNetworkKey,
                                    FileUtil.AdnwState.NOTHING
                                )
                                LogUtil.debug_e(
                                    "adfurikun",
                                    "$logPrefix: InitCallback.onError, reason: ${throwable?.localizedMessage}"
                                )
                            }

                            // Only success builds adConfig; an error leaves it null.
                            override fun onSuccess() {
                                FileUtil.saveAdnwState(
                                    appContext,
                                    adNetworkKey,
                                    FileUtil.AdnwState.NOTHING
                                )
                                LogUtil.debug(
                                    "adfurikun",
                                    "$logPrefix: InitCallback.onSuccess"
                                )
                                adConfig = AdConfig().apply {
                                    setBackButtonImmediatelyEnabled(false)
                                    setImmersiveMode(true)
                                }
                            }
                        })
                } else {
                    // A null or blank placement_reference_id fails init even though application_id
                    // is present.
                    val message = "$logPrefix: init is failed. placement_id is empty"
                    LogUtil.debug("adfurikun", message)
                    notifyInitFail(message)
                }
            } ?: run {
                val message = "$logPrefix: init is failed. application_id is empty"
                LogUtil.debug("adfurikun", message)
                notifyInitFail(message)
            }
        }
    }

    private fun postPreload() {
        // A load starts only when the SDK is initialized and no load of this worker is in flight;
        // otherwise the else branch schedules a retry.
        if (Vungle.isInitialized() && !mIsLoading) {
            // If placementReferenceId is null while the SDK is ready, nothing is loaded and no
            // retry is scheduled.
            placementReferenceId?.let { referenceId ->
                super.preload()
                mIsLoading = true
                // Loads use BANNER size, the same size getBanner then asks for in onAdLoad.
                Banners.loadBanner(
                    referenceId,
                    AdConfig.AdSize.BANNER,
                    object : LoadAdCallback {
                        override fun onAdLoad(placementReferenceId: String) {
                            // The flag is cleared before the view is fetched, so a later preload
                            // can start again.
                            mIsLoading = false
                            // Of the play callbacks only onAdClick is forwarded, as notifyClick;
                            // the rest log or do nothing.
                            mBannerView = Banners.getBanner(referenceId,
                                AdConfig.AdSize.BANNER,
                                object : PlayAdCallback {
                                    override fun creativeId(creativeId: String) {
                                        LogUtil.debug(
                                            "adfurikun",
                                            "$logPrefix: PlayAdCallback.creativeId, creativeId:$creativeId"
                                        )
                                    }

                                    override fun onAdStart(placementReferenceId: String) {
                                        // not use
                                    }

                                    override fun onAdEnd(
                                        placementReferenceId: String,
                                        completed: Boolean,
                                        isCTAClicked: Boolean
                                    ) {
                                        // not use
                                    }

                                    override fun onAdEnd(placementReferenceId: String) {
                                        // not use
                                    }

                                    override fun onAdClick(id: String) {
                                        LogUtil.debug(
                                            "adfurikun",
                                            "$logPrefix: PlayAdCallback.onAdClick"
                                        )
                                        notifyClick()
                                    }

                                    override fun onAdRewarded(id: String) {
                                        // not use
                                    }

                                    override fun onAdLeftApplication(id: String) {
                                        LogUtil.debug(
                                            "adfurikun",
                                            "$logPrefix: PlayAdCallback.onAdLeftApplication"
                                        )
                                    }

                                    override fun onAdViewed(id: String) {
                                        // not use
                                    }

                                    override fun onError(
                                        placementReferenceId: String,
                                        throwable: VungleException?
                                    ) {
                                        // not use
                                    }

                                })
                            val adInfo = AdfurikunBannerAdInfo(
                                this@BannerWorker_6006,
                                adNetworkKey, referenceId
                            )
                            // The media type is set to Image before the info is reported.
                            adInfo.mediaTypeStatus =
                                AdNetworkWorkerCommon.MediaType.Image.name
                            notifyLoadSuccess(adInfo)
                            LogUtil.debug(
                                "adfurikun",
                                "$logPrefix: LoadAdCallback.onAdLoad placementReferenceId:$placementReferenceId"
                            )
                        }

                        override fun onError(
                            placementReferenceId: String,
                            throwable: VungleException?
                        ) {
                            mIsLoading = false
                            val message =
                                "$logPrefix: LoadAdCallback.onError placementReferenceId:$placementReferenceId"
                            LogUtil.debug_e("adfurikun", message)
                            LogUtil.debug_e(
                                "adfurikun",
                                throwable.toString()
                            )

                            // A null throwable is reported with code 0 and a null message to both
                            // sendLoadFail and notifyLoadFail.
                            sendLoadFail(adNetworkKey,
                                throwable?.exceptionCode ?: 0,
                                throwable?.localizedMessage)
                            notifyLoadFail(AdNetworkError(adNetworkKey, throwable?.exceptionCode ?: 0, throwable?.localizedMessage))
                        }

                    })
            }
        } else {
            // Retries run every 3000 ms while retryCount * 3000 stays below timeoutSeconds * 1000.
            // Example: timeoutSeconds 10 allows retries at counts 0 through 3, since 9000 < 10000
            // but 12000 is not, so four retries over about 12 seconds before the time-out log.
            if (retryCount * 3000L < timeoutSeconds * 1000L) {
                retryCount = retryCount + 1
                // The retry is posted to the main thread with a 3000 ms delay and re-enters
                // postPreload, which checks both conditions again.
                AdfurikunSdk.runOnMainThread(object : Runnable {
                    override fun run() {
                        // The loading flag is left as it is, so a retry waits out a load still
                        // running instead of starting a second one.
                        postPreload()
                    }

                }, 3000L)
                LogUtil.detail("adfurikun", "$logPrefix: !isInitialized() Retry")
            } else {
                LogUtil.detail(
                    "adfurikun",
                    "$logPrefix: Retry Time Out"
                )
            }
        }
    }
    override fun preload() {
        // Resetting the counter gives every external preload a full retry window.
        retryCount = 0
        postPreload()
    }

    override fun isPrepared(): Boolean {
        // Prepared means onAdLoad has stored a banner view.
        val result = mBannerView !== null
        LogUtil.debug("adfurikun", "$logPrefix: try isPrepared: $result")
        return result
    }

    override fun play() {
        // The first call marks playing, renders the banner and starts the viewable checker; later
        // calls do nothing, and without a banner a play failure is reported.
        if (mBannerView !== null) {
            if (!isPlaying) {
                isPlaying = true
                mBannerView?.renderAd()
                createViewableChecker()
            }
        } else {
            notifyMovieFailed(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_PLAY_FAILURE))
        }
    }

    override fun destroy() {
        // The base class is torn down before the Vungle banner is destroyed.
        super.destroy()
        mBannerView?.destroyAd()
    }

    override fun isProvideTestMode(): Boolean = false

    override val adNetworkKey: String
        get() = "6006"

    /**
     * Both application_id and placement_reference_id must pass isAdNetworkParamsValid; any
     * exception while reading them yields false.
     */
    override fun isCheckParams(options: Bundle?): Boolean {
        var isValid = false
        options?.let {
            try {
                val applicationId = it.getString("application_id")
                val placementReferenceId = it.getString("placement_reference_id")
                if (isAdNetworkParamsValid(applicationId) &&
                    isAdNetworkParamsValid(placementReferenceId)
                ) {
                    isValid = true
                }
            } catch (e: Exception) {
            }
        }
        return isValid
    }

    override val adNetworkName: String
        get() = "Vungle"

    override val nativeAdView: View?
        get() = mBannerView
}

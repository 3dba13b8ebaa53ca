/*
 * Shows a Vungle native ad as a rectangle by rendering it into a RelativeLayout. initWorker checks
 * application_id and placement_reference_id, passes consent and under-13 status to the SDK, and
 * starts SDK init, which builds the ad config on success. preload resets the retry count and loads
 * the placement; while the SDK is not initialized or a load is running, it retries every three
 * seconds until the retry timeout. A successful load replaces any previous ad, wraps its rendered
 * view in the layout and reports success. play starts the viewability check only once that layout
 * exists.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import com.vungle.warren.AdConfig
import com.vungle.warren.InitCallback
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.Vungle
import com.vungle.warren.VungleNativeAd
import com.vungle.warren.error.VungleException

internal class RectangleWorker_6006 : RectangleWorker() {
    /**
     * A non-null layout means the worker is prepared; this is the view that nativeAdView returns.
     */
    internal var adLayout: RelativeLayout? = null
    internal var nativeAd: VungleNativeAd? = null
    /**
     * Built in the init success callback and used for every getNativeAd call: MREC size, muted,
     * immersive mode, back button not immediately enabled.
     */
    internal var adConfig: AdConfig? = null

    /**
     * Placement read in initWorker; preloadWithRetry does nothing while it is null, even after the
     * SDK is initialized.
     */
    private var placementReferenceId: String? = null

    /**
     * mIsLoading is set before loadAd and cleared in every load outcome, so only one load runs at
     * a time.
     */
    private fun preloadWithRetry() {
        if (Vungle.isInitialized() && !mIsLoading) {
            placementReferenceId?.let { placementId ->
                super.preload()
                mIsLoading = true
                Vungle.loadAd(placementId, object : LoadAdCallback {
                    override fun onAdLoad(placementReferenceId: String) {
                        // ロード完了
                        mIsLoading = false
                        // The previously held native ad is finished and its layout dropped before a
                        // new one is fetched, so only one is displayed at a time.
                        nativeAd?.let { ad ->
                            ad.finishDisplayingAd()
                            nativeAd = null
                            adLayout = null
                        }
                        // This play callback only reports clicks and logs a few events; start,
                        // end, reward, view and error events are ignored.
                        nativeAd = Vungle.getNativeAd(placementId, adConfig, object : PlayAdCallback {
                            override fun onAdStart(placementReferenceId: String) {
                            }

                            override fun onAdEnd(placementReferenceId: String, completed: Boolean, isCTAClicked: Boolean) {
                            }

                            override fun onAdEnd(placementReferenceId: String) {
                            }

                            override fun onError(placementReferenceId: String, throwable: VungleException?) {
                            }

                            override fun onAdClick(id: String) {
                                LogUtil.debug("adfurikun", logPrefix + ": PlayAdCallback.onAdClick")
                                notifyClick()
                            }

                            override fun onAdRewarded(placementReferenceId: String) {
                            }

                            override fun onAdLeftApplication(id: String) {
                                LogUtil.debug("adfurikun", logPrefix + ": PlayAdCallback.onAdLeftApplication")
                            }

                            override fun onAdViewed(id: String) {
                            }

                            override fun creativeId(creativeId: String) {
                                LogUtil.debug("adfurikun", logPrefix + ": PlayAdCallback.creativeId, creativeId:" + creativeId)
                            }
                        })
                        // Success needs the ad, its rendered view and a current activity. If any
                        // one is missing, control falls through to the failure report below.
                        nativeAd?.let { ad ->
                            ad.renderNativeView()?.let { renderView ->
                                currentActivity?.let { activity ->
                                    adLayout = RelativeLayout(activity)
                                    adLayout?.addView(renderView)
                                    nativeAd?.setAdVisibility(true)

                                    val rectangleInfo = AdfurikunRectangleAdInfo(
                                            this@RectangleWorker_6006, adNetworkKey, placementId)
                                    rectangleInfo.mediaTypeStatus = AdNetworkWorkerCommon.MediaType.Image.name
                                    notifyLoadSuccess(rectangleInfo)

                                    LogUtil.debug("adfurikun", logPrefix + ": LoadAdCallback.onAdLoad placementReferenceId:" + placementReferenceId + " renderView:[" + renderView + "]")
                                    // Returning here skips the failure report that follows.
                                    return
                                }
                            }
                        }

                        // 画像ロード失敗
                        mIsLoading = false
                        LogUtil.debug_e("adfurikun", logPrefix + ": LoadAdCallback renderView null placementReferenceId:" + placementReferenceId)
                        // No SDK error exists in this case, so code 0 and a fixed message are
                        // sent.
                        sendLoadFail(adNetworkKey, 0, "render view null")
                        notifyLoadFail(AdNetworkError(adNetworkKey, 0, "render view null"))
                    }

                    override fun onError(placementReferenceId: String, throwable: VungleException?) {
                        // 画像ロードエラー
                        mIsLoading = false
                        LogUtil.debug_e("adfurikun", logPrefix + ": LoadAdCallback.onError placementReferenceId:" + placementReferenceId)
                        LogUtil.debug_e("adfurikun", throwable.toString())
                        // When the exception is null, the code defaults to 0 and the message is
                        // null.
                        sendLoadFail(adNetworkKey, throwable?.exceptionCode ?: 0, throwable?.localizedMessage)
                        notifyLoadFail(AdNetworkError(adNetworkKey, throwable?.exceptionCode ?: 0, throwable?.localizedMessage))
                    }
                })
            }
        } else {
            // Elapsed retry time is counted as retryCount times three seconds. For example, with
            // retryTimeoutSeconds of 30, ten retries are scheduled and the eleventh attempt stops
            // here.
            if (retryCount * 3000L >= retryTimeoutSeconds * 1000L) {
                LogUtil.detail("adfurikun", logPrefix + ": Retry Time Out")
                return
            }
            retryCount++
            AdfurikunSdk.runOnMainThread(object : Runnable {
                override fun run() {
                    // The loading flag is left as it is, so a retry waits out a load still running
                    // instead of starting a second one.
                    preloadWithRetry()
                }
            }, 3000L)
            LogUtil.detail("adfurikun", logPrefix + ": !isInitialized() Retry")
        }
    }

    /**
     * Visibility is turned off and display finished before the reference is cleared; the layout's
     * children are removed so it no longer holds the rendered view.
     */
    override fun destroy() {
        super.destroy()
        nativeAd?.let { ad ->
            nativeAd?.setAdVisibility(false)
            ad.finishDisplayingAd()
        }
        nativeAd = null

        adLayout?.let {
            it.removeAllViews()
        }
        adLayout = null
    }

    override fun initWorker() {
        LogUtil.debug("adfurikun", logPrefix + ": init")
        currentActivity?.let { activity ->
            val applicationId = options?.getString("application_id")
            // Only null is checked here, so a blank id passes. A missing id ends init with just a
            // log and no init failure notice.
            if (null == applicationId) {
                LogUtil.debug("adfurikun", "$logPrefix: init is failed. application_id is empty")
                return
            }

            placementReferenceId = options?.getString("placement_reference_id")
            if (placementReferenceId.isNullOrBlank()) {
                LogUtil.debug("adfurikun", "$logPrefix: init is failed. placement_id is empty")
                return
            }

            // Consent maps to OPTED_IN or OPTED_OUT and is passed together with a fixed version
            // string.
            val hasConsent = AdfurikunMovieOptions.hasUserConsent
            Vungle.updateConsentStatus(
                    if (hasConsent) Vungle.Consent.OPTED_IN else Vungle.Consent.OPTED_OUT, "3.13.0")

            // Ages below 13 mark the user as COPPA-covered; for example, 12 gives true and 13
            // gives false.
            val isCoppaAge = AdfurikunMovieOptions.commonUserAge < 13
            Vungle.updateUserCoppaStatus(isCoppaAge)

            Vungle.init(applicationId, activity.applicationContext, object : InitCallback {
                override fun onSuccess() {
                    LogUtil.debug("adfurikun", logPrefix + ": InitCallback.onSuccess")

                    // adConfig stays null until this runs. preloadWithRetry proceeds only once the
                    // SDK reports it is initialized.
                    adConfig = AdConfig()
                    adConfig?.let { config ->
                        config.setBackButtonImmediatelyEnabled(false)
                        config.setImmersiveMode(true)
                        config.setAdSize(com.vungle.warren.AdConfig.AdSize.VUNGLE_MREC)
                        config.setMuted(true)
                    }
                }

                override fun onAutoCacheAdAvailable(placementId: String) {
                    LogUtil.debug("adfurikun", logPrefix + ": InitCallback.onAutoCacheAdAvailable")
                }

                // Init errors are only logged; preloadWithRetry keeps waiting on isInitialized
                // until its timeout.
                override fun onError(throwable: VungleException?) {
                    LogUtil.debug_e("adfurikun",
                            String.format("%s: InitCallback.onError, reason: %s", logPrefix, throwable?.localizedMessage))
                }
            })
        }
    }

    override fun isPrepared(): Boolean {
        val prepare = (adLayout != null)
        LogUtil.debug("adfurikun", logPrefix + ": try isPrepared: " + prepare)
        return prepare
    }

    /**
     * The rendered view is exposed through nativeAdView, so play shows nothing itself. The first
     * call with a layout sets movieFinished and starts the viewable checker, and later calls do
     * nothing. Without a layout, a play failure is reported.
     */
    override fun play() {
        if (null != adLayout) {
            if (!movieFinished) {
                movieFinished = true
                createViewableChecker()
            }
        } else {
            notifyMovieFailed(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_PLAY_FAILURE))
        }
    }

    override fun preload() {
        // Resetting the count gives each preload call a fresh retry window.
        retryCount = 0
        preloadWithRetry()
    }

    override val adNetworkKey: String
        get() = "6006"

    override val adNetworkName: String
        get() = "Vungle"

    override val nativeAdView: View?
        get() = adLayout

    /**
     * Both ids must pass isAdNetworkParamsValid; null params or any exception give false.
     */
    override fun isCheckParams(params: Bundle?): Boolean {
        params?.let {
            try {
                val applicationId = params.getString("application_id")
                val placementId = params.getString("placement_reference_id")

                // 有効な値かチェックする
                if (isAdNetworkParamsValid(applicationId) &&
                        isAdNetworkParamsValid(placementId)) {
                    return true
                }
            } catch (e: Exception) {
            }
        }
        return false
    }

    override fun isProvideTestMode(): Boolean = false
}

/*
 * Wraps the AdColony SDK as a banner or medium-rectangle worker on top of BannerWorker. initWorker
 * configures AdColony from the options bundle, preload requests an ad view for zone_id, and one
 * shared listener stores the filled view and reports success or no-fill upstream. isPrepared and
 * nativeAdView both expose that stored view, and play marks it playing once and starts the
 * viewability check. isCheckParams validates the same app_id and zone_id keys that initWorker and
 * preload read.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.View

import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAdSize
import com.adcolony.sdk.AdColonyAdView
import com.adcolony.sdk.AdColonyAdViewListener
import com.adcolony.sdk.AdColonyAppOptions
import com.adcolony.sdk.AdColonyZone

import kotlin.text.isBlank

open class BannerWorker_6002: BannerWorker() {
    companion object {
    }

    /**
     * Read from zone_id in initWorker; preload requests ads only for this zone, even when
     * all_zones was used to configure the SDK.
     */
    private var zoneId: String? = null
    private var allZones: Array<String>? = null
    /**
     * Set by onRequestFilled and cleared by destroy; its presence is what isPrepared and play
     * test.
     */
    private var mBannerView: AdColonyAdView? = null
    private var adViewListener: AdColonyAdViewListener? = null

    /**
     * Built once on first access and reused for every request, so all loads of this worker report
     * through the same callbacks.
     */
    val adListener: AdColonyAdViewListener
        get() {
            if (adViewListener == null) {
                val worker = this
                adViewListener =
                    object : AdColonyAdViewListener() {
                        override fun onClicked(ad: AdColonyAdView) {
                            super.onClicked(ad)
                            LogUtil.debug("adfurikun", "$logPrefix: onClicked")
                            notifyClick()
                        }

                        override fun onClosed(ad: AdColonyAdView) {
                            super.onClosed(ad)
                            LogUtil.debug("adfurikun", "$logPrefix: onClosed")
                        }

                        override fun onLeftApplication(ad: AdColonyAdView) {
                            super.onLeftApplication(ad)
                            LogUtil.debug("adfurikun", "$logPrefix: onLeftApplication")
                        }

                        override fun onOpened(ad: AdColonyAdView) {
                            super.onOpened(ad)
                            LogUtil.debug("adfurikun", "$logPrefix: onOpened")
                        }

                        override fun onRequestFilled(adColonyAdView: AdColonyAdView) {
                            LogUtil.debug("adfurikun", "$logPrefix: onRequestFilled")
                            mBannerView = adColonyAdView

                            // isRectangle picks the info type, matching the MEDIUM_RECTANGLE or
                            // BANNER size that preload asked for.
                            val adinfo =
                                if (isRectangle) {
                                    AdfurikunRectangleAdInfo(
                                        worker,
                                        adNetworkKey,
                                        adColonyAdView.zoneId
                                    )
                                } else {
                                    AdfurikunBannerAdInfo(
                                        worker,
                                        adNetworkKey,
                                        adColonyAdView.zoneId
                                    )
                                }
                            notifyLoadSuccess(adinfo)
                        }

                        override fun onRequestNotFilled(zone: AdColonyZone) {
                            super.onRequestNotFilled(zone)
                            LogUtil.debug("adfurikun", "$logPrefix: onRequestNotFilled")
                            // The failure is both sent with sendLoadFail and passed to
                            // notifyLoadFail, each with the fixed message no fill.
                            sendLoadFail(adNetworkKey, errorMessage = "no fill")
                            notifyLoadFail(
                                AdNetworkError(
                                    adNetworkKey = adNetworkKey,
                                    errorMessage = "no fill"
                                )
                            )
                        }
                    }
            }
            return adViewListener!!
        }

    override val adNetworkKey: String
        get() = "6002"

    override val adNetworkName: String
        get() = "AdColony"

    override val nativeAdView: View?
        get() = mBannerView

    override fun isProvideTestMode(): Boolean = false

    override fun initWorker() {
        LogUtil.debug("adfurikun", "$logPrefix: init")

        // Nothing happens, and no failure is reported, when there is no current activity.
        currentActivity?.let { activity ->
            val appId = getOptions()?.getString("app_id")
            appId?.let { appIdStr ->
                val options = AdColonyAppOptions()
                var isConfigure = false

                // A non-empty all_zones array takes precedence: AdColony is configured with every
                // zone in it, and zone_id is then used only for requests.
                allZones = getOptions()?.getStringArray("all_zones")
                allZones?.let { all_zones ->
                    if (all_zones.isNotEmpty()) {
                        AdColony.configure(activity, options, appIdStr, *all_zones)
                        isConfigure = true
                    }
                }

                zoneId = getOptions()?.getString("zone_id")
                zoneId?.let { zone_id ->
                    if (!isConfigure && !zone_id.isBlank()) {
                        AdColony.configure(activity, options, appIdStr, zone_id)
                        isConfigure = true
                    }
                }

                // The SDK version is recorded even when configuration was skipped.
                mSdkVersion = AdColony.getSDKVersion()
                LogUtil.debug(
                    "adfurikun", "$logPrefix: >>>>>> sdk_version:$mSdkVersion"
                )

                // Example: app_id set, all_zones empty and zone_id blank leave isConfigure false,
                // so init failure is reported.
                if (!isConfigure) {
                    val message = "$logPrefix: init is failed. zone_id & all_zones is empty"
                    LogUtil.debug_e("adfurikun", message)
                    notifyInitFail(message)
                }
            } ?: run{
                val message = "$logPrefix: init is failed. app_id is empty"
                LogUtil.debug_e("adfurikun", message)
                notifyInitFail(message)
            }
        }
    }

    override fun isPrepared(): Boolean {
        val result = mBannerView != null
        LogUtil.debug("adfurikun", "$logPrefix: try isPrepared: $result")
        return result
    }

    /**
     * Calls after the first do nothing; with no filled view the call reports a play failure
     * instead.
     */
    override fun play() {
        if (mBannerView != null) {
            if (!isPlaying) {
                isPlaying = true
                createViewableChecker()
            }
        } else {
            notifyMovieFailed(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_PLAY_FAILURE))
        }
    }

    override fun preload() {
        if (mIsLoading) {
            LogUtil.debug("adfurikun", "$logPrefix: preload - already loading... skip")
        } else {
            // A null or blank zone_id skips the request and only logs, without notifying a load
            // failure.
            zoneId?.takeIf { !it.isBlank() }?.let {
                super.preload()
                mIsLoading = true
                AdColony.requestAdView(
                    it,
                    adListener,
                    if (isRectangle) AdColonyAdSize.MEDIUM_RECTANGLE else AdColonyAdSize.BANNER
                )
            } ?: run {
                LogUtil.debug(
                    "adfurikun",
                    "$logPrefix: preload - zone_id is null. can not init"
                )
            }
        }
    }

    override fun destroy() {
        // Clearing the field after destroying the view makes isPrepared false until another fill.
        super.destroy()
        mBannerView?.let {
            it.destroy()
            mBannerView = null
        }
    }

    /**
     * Both app_id and zone_id must pass isAdNetworkParamsValid; all_zones is not consulted, and
     * any exception while reading yields false.
     */
    override fun isCheckParams(options: Bundle?): Boolean {
        var isValid = false
        options?.let {
            try {
                val appId = it.getString("app_id")
                val zoneId = it.getString("zone_id")
                if (isAdNetworkParamsValid(appId) &&
                    isAdNetworkParamsValid(zoneId)
                ) {
                    isValid = true
                }
            } catch (e: Exception) {
            }
        }
        return isValid
    }
}

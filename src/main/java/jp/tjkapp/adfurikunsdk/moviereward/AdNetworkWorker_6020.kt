/*
 * Adapts MoPub to the `AdNetworkWorker` base under key "6020", serving an interstitial when
 * `isFullScreenAd` is true and a rewarded video otherwise. `initWorker` reads `ad_unit_id` from
 * the options and initializes the MoPub SDK if needed; in full-screen mode it also creates the
 * interstitial with a lazily built listener. `preload` then loads the ad and `play` shows it.
 * MoPub callbacks become the base class's notify calls for prepare, start, finish, failure and
 * close. After a close, `resetParameters` prepares the base state for the next cycle.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle

import com.mopub.common.MoPub
import com.mopub.common.MoPubReward
import com.mopub.common.SdkConfiguration
import com.mopub.common.SdkInitializationListener
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import com.mopub.mobileads.MoPubRewardedVideoListener
import com.mopub.mobileads.MoPubRewardedVideos

class AdNetworkWorker_6020: AdNetworkWorker() {
    /**
     * Set by `initWorker` from the options; while it is null or blank, the rewarded callbacks
     * ignore every event.
     */
    private var adUnitId: String? = null
    /**
     * Created only in full-screen mode and stays null for rewarded video.
     */
    private var interstitial: MoPubInterstitial? = null
    private var rewardedVideoListener: MoPubRewardedVideoListener? = null

    companion object {
        const val ADN_NAME = "MoPub"
        const val ADN_KEY = "6020"
    }

    override val adNetworkKey: String
        get() = ADN_KEY

    override val adNetworkName: String
        get() = ADN_NAME

    private var interstitialAdListener: MoPubInterstitial.InterstitialAdListener? = null
    /**
     * Built once and reused for the interstitial created in `initWorker`.
     */
    private fun getInterstitialAdListener() : MoPubInterstitial.InterstitialAdListener? {
        if (interstitialAdListener != null) {
            return interstitialAdListener
        }
        interstitialAdListener = object : MoPubInterstitial.InterstitialAdListener{
            override fun onInterstitialDismissed(interstitial: MoPubInterstitial?) {
                // dismiss full screen ad view
                LogUtil.debug("adfurikun", "${getLogPrefix()}: InterstitialAdListener.onInterstitialDismissed")
                // A dismissal counts as a completed play, followed by a close and then a reset.
                notifyFinishPlaying()
                notifyAdClose()
                // initialize adfurikun reset parameter
                resetParameters()
            }

            // Reports the failure twice: `sendLoadFail` flagged as a prepare-phase failure, then
            // `notifyLoadFail`. A null `errorCode` becomes 0 in both.
            override fun onInterstitialFailed(interstitial: MoPubInterstitial?, errorCode: MoPubErrorCode?) {
                // receive error
                LogUtil.debug("adfurikun", "${getLogPrefix()}: InterstitialAdListener.onInterstitialFailed errorCode=${errorCode?.name}")
                // prepared error
                sendLoadFail(adNetworkKey, errorCode?.intCode ?: 0, isPrepare = true)
                notifyLoadFail(AdNetworkError(adNetworkKey, errorCode?.intCode ?: 0))
            }

            override fun onInterstitialLoaded(interstitial: MoPubInterstitial?) {
                // prepared done
                LogUtil.debug("adfurikun", "${getLogPrefix()}: InterstitialAdListener.onInterstitialLoaded")
                notifyPrepareSuccess()
            }

            override fun onInterstitialShown(interstitial: MoPubInterstitial?) {
                // starting play full screen ad view
                LogUtil.debug("adfurikun", "${getLogPrefix()}: InterstitialAdListener.onInterstitialShown")
                notifyStartPlaying()
            }

            // Clicks are only logged; no notification is sent.
            override fun onInterstitialClicked(interstitial: MoPubInterstitial?) {
                // clicked full screen ad view
                LogUtil.debug("adfurikun", "${getLogPrefix()}: InterstitialAdListener.onInterstitialClicked")
            }
        }
        return interstitialAdListener
    }

    private fun getRewardedVideoListener() : MoPubRewardedVideoListener? {
        if (rewardedVideoListener != null) {
            return rewardedVideoListener
        }
        // This listener is registered through static `MoPubRewardedVideos` calls, so it can
        // receive events for any unit. Each callback acts only when the reported id equals this
        // worker's non-blank `adUnitId`.
        rewardedVideoListener = object : MoPubRewardedVideoListener {
            override fun onRewardedVideoClicked(adUnitId: String) {
                // clicked full screen ad view
                if (!this@AdNetworkWorker_6020.adUnitId.isNullOrBlank()
                        && this@AdNetworkWorker_6020.adUnitId == adUnitId) {
                    LogUtil.debug("adfurikun", "${getLogPrefix()}: MoPubRewardedVideoListener.onRewardedVideoClicked")
                }
            }

            override fun onRewardedVideoClosed(adUnitId: String) {
                // dismiss full screen ad view
                if (!this@AdNetworkWorker_6020.adUnitId.isNullOrBlank()
                        && this@AdNetworkWorker_6020.adUnitId == adUnitId) {
                    // Close alone does not report a finished play; that comes from
                    // `onRewardedVideoCompleted`.
                    LogUtil.debug("adfurikun", "${getLogPrefix()}: MoPubRewardedVideoListener.onRewardedVideoClosed")
                    notifyAdClose()
                    // initialize adfurikun reset parameter
                    resetParameters()
                }
            }

            // Matches when the set contains this worker's id. For example, ids {"A","B"} with
            // `adUnitId` "B" match. When `adUnitId` is null, the blank check fails first, so the
            // `""` fallback never decides the match.
            override fun onRewardedVideoCompleted(adUnitIds: Set<String>, reward: MoPubReward) {
                // receive completion
                if (!this@AdNetworkWorker_6020.adUnitId.isNullOrBlank()
                        && adUnitIds.contains(this@AdNetworkWorker_6020.adUnitId ?: "")) {
                    reward.isSuccessful.let {
                        LogUtil.debug("adfurikun", "${getLogPrefix()}: MoPubRewardedVideoListener.onRewardedVideoCompleted isSuccessful=${it}")
                        // A successful reward reports a finished play; an unsuccessful one reports
                        // failed playing.
                        if (it) {
                            // completion
                            notifyFinishPlaying()
                        } else {
                            // play error
                            notifyFailedPlaying()
                        }
                    }
                }
            }

            override fun onRewardedVideoLoadFailure(adUnitId: String, errorCode: MoPubErrorCode) {
                // receive load failure
                if (!this@AdNetworkWorker_6020.adUnitId.isNullOrBlank()
                        && this@AdNetworkWorker_6020.adUnitId == adUnitId) {
                    LogUtil.debug("adfurikun", "${getLogPrefix()}: MoPubRewardedVideoListener.onRewardedVideoLoadFailure")
                    // prepared error
                    sendLoadFail(adNetworkKey, errorCode.intCode, isPrepare = true)
                    notifyLoadFail(AdNetworkError(adNetworkKey, errorCode.intCode))
                }
            }

            override fun onRewardedVideoLoadSuccess(adUnitId: String) {
                // load success
                if (!this@AdNetworkWorker_6020.adUnitId.isNullOrBlank()
                        && this@AdNetworkWorker_6020.adUnitId == adUnitId) {
                    LogUtil.debug("adfurikun", "${getLogPrefix()}: MoPubRewardedVideoListener.onRewardedVideoLoadSuccess")
                    // Forwarded only if `isPrepared` also finds an available reward for the unit,
                    // so a load that yields no rewards produces no prepare event.
                    if (isPrepared()) {
                        // prepared done
                        notifyPrepareSuccess()
                    }
                }
            }

            override fun onRewardedVideoPlaybackError(adUnitId: String, errorCode: MoPubErrorCode) {
                // play error
                if (!this@AdNetworkWorker_6020.adUnitId.isNullOrBlank()
                        && this@AdNetworkWorker_6020.adUnitId == adUnitId) {
                    LogUtil.debug("adfurikun", "${getLogPrefix()}: MoPubRewardedVideoListener.onRewardedVideoPlaybackError")
                    notifyFailedPlaying()
                }
            }

            override fun onRewardedVideoStarted(adUnitId: String) {
                // starting play full screen ad view
                if (!this@AdNetworkWorker_6020.adUnitId.isNullOrBlank()
                        && this@AdNetworkWorker_6020.adUnitId == adUnitId) {
                    LogUtil.debug("adfurikun", "${getLogPrefix()}: MoPubRewardedVideoListener.onRewardedVideoStarted")
                    notifyStartPlaying()
                }
            }
        }
        return rewardedVideoListener
    }

    /**
     * Without a current activity nothing happens and no failure is reported; only a blank
     * `ad_unit_id` reports an init failure.
     */
    override fun initWorker() {
        LogUtil.debug("adfurikun", "${getLogPrefix()}: init")
        val activity = getCurrentActivity()
        if (activity != null) {
            // get bundle for init
            val settings = getOptions()
            adUnitId = settings?.getString("ad_unit_id")
            if (!adUnitId.isNullOrBlank()) {
                // initialize Manager
                if (!MoPub.isSdkInitialized()) {
                    // init
                    MoPub.initializeSdk(activity, SdkConfiguration.Builder(adUnitId ?: "").build(), object : SdkInitializationListener {
                        override fun onInitializationFinished() {
                            // initialized SDK
                            LogUtil.debug("adfurikun", "${getLogPrefix()}: SdkInitializationListener.onInitializationFinished")
                        }
                    })
                }
                // In rewarded mode nothing is created here; rewarded loading uses the static calls
                // in `preload`.
                if (isFullScreenAd()) {
                    // create adView
                    interstitial = MoPubInterstitial(activity, adUnitId ?: "")
                    val listener = getInterstitialAdListener()
                    interstitial?.interstitialAdListener = listener
                }
                // get AdNetwork SdkVersion
                setMSdkVersion("5.18.0")
                LogUtil.debug("adfurikun", "${getLogPrefix()}: >>>>>> sdk_version:" + getMSdkVersion())
            }else{
                val errorMsg = "${getLogPrefix()}: init is failed. ad_unit_id is empty"
                LogUtil.debug("adfurikun", errorMsg)
                notifyInitFail(errorMsg)
            }
        }
    }

    /**
     * Valid only when the bundle's `ad_unit_id` passes `isAdNetworkParamsValid`; a null bundle or
     * any exception gives false.
     */
    override fun isCheckParams(bundle: Bundle?): Boolean {
        var isValid = false
        if (bundle != null) {
            try {
                isValid = isAdNetworkParamsValid(
                        bundle.getString("ad_unit_id")
                )
            } catch (e: Exception) {
            }
        }
        return isValid
    }

    /**
     * Full-screen mode uses the interstitial's readiness. Rewarded mode needs both a video for the
     * unit and at least one available reward. A missing interstitial or a null id gives false.
     */
    override fun isPrepared(): Boolean {
        var isPrepared = false
        if (isFullScreenAd()) {
            if (interstitial != null) {
                isPrepared = interstitial!!.isReady
            }
        }else {
            if (adUnitId != null &&
                    MoPubRewardedVideos.hasRewardedVideo(adUnitId!!)) {
                val rewards = MoPubRewardedVideos.getAvailableRewards(adUnitId!!)
                isPrepared = !rewards.isNullOrEmpty()
            }
        }
        LogUtil.debug("adfurikun", "${getLogPrefix()}: try isPrepared: $isPrepared")
        return isPrepared
    }

    override fun play() {
        super.play()
        if (isFullScreenAd()) {
            interstitial?.show()
        }else {
            // The listener is registered again before showing, so the static listener belongs to
            // this worker even if it was replaced after `preload`.
            adUnitId?.let {
                MoPubRewardedVideos.setRewardedVideoListener(getRewardedVideoListener())
                MoPubRewardedVideos.showRewardedVideo(it)
            }
        }
    }

    override fun preload() {
        // Skips while the base class reports a load in progress, so requests are not duplicated.
        if (getMIsLoading()) {
            LogUtil.detail("adfurikun", "${getLogPrefix()} : preload() already loading. skip")
            return
        }
        if (isFullScreenAd()) { // Full Screen Ad
            super.preload()
            interstitial?.load()
        }else {
            // `super.preload()` runs only when a request is actually made; in rewarded mode a null
            // `adUnitId` skips both the request and the base call.
            adUnitId?.let {
                super.preload()
                MoPubRewardedVideos.setRewardedVideoListener(getRewardedVideoListener())
                MoPubRewardedVideos.loadRewardedVideo(it)
            }
        }
    }

    /**
     * This network never offers test mode.
     */
    override fun isProvideTestMode(): Boolean {
        return false
    }
}

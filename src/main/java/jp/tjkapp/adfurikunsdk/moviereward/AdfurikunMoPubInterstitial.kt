/*
 * Adapts the AdfurikunInter interstitial to MoPub's BaseAd contract. load reads the "app_id" extra
 * and keeps it in appId, builds an AdfurikunInter on the context cast to Activity, attaches the
 * shared listener and starts loading. show plays it, and onInvalidate destroys it. The listener
 * turns SDK callbacks into MoPub events, but only while appId is non-blank. Per-play callbacks
 * also need data.adfurikunAppId to equal appId, so load must run before any callback can reach
 * MoPub.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.content.Context
import com.mopub.common.LifecycleListener
import com.mopub.mobileads.AdData
import com.mopub.mobileads.BaseAd
import com.mopub.mobileads.MoPubErrorCode

class AdfurikunMoPubInterstitial : BaseAd() {

    companion object

    private val logTag = AdfurikunMoPubInterstitial::class.java.simpleName
    /**
     * Set only by load; it stays null before then or when the extra is missing. getAdNetworkId
     * reports it as an empty string when null.
     */
    private var appId : String? = null
    private var inter: AdfurikunInter? = null

    override fun load(context: Context, adData: AdData) {
        appId = adData.extras["app_id"]
        // The context must be an Activity or the cast throws ClassCastException. A missing id is
        // passed as an empty string, and the blank checks below then keep its load result from
        // reaching MoPub.
        AdfurikunInter(appId ?: "", context as Activity).apply {
            inter = this
            setAdfurikunInterListener(adfurikunInterListener)
            load()
        }
    }

    /**
     * No-op before load or after onInvalidate, because inter is null then.
     */
    override fun show() {
        inter?.play()
    }

    override fun onInvalidate() {
        // inter is destroyed and then dropped, so a later show does nothing.
        inter?.onDestroy()
        inter = null
    }

    override fun getLifecycleListener(): LifecycleListener? = null

    override fun getAdNetworkId() = appId ?: ""

    override fun checkAndInitializeSdk(launcherActivity: Activity, adData: AdData) = false

    /**
     * Built on first access, which is the listener registration in load, and reused for the rest
     * of this adapter's lifetime.
     */
    private val adfurikunInterListener by lazy {
        object : AdfurikunInterListener {

            /**
             * interstitial ad failed.
             * @param error Error information
             */
            override fun onPrepareFailure(error: AdfurikunMovieError?) {
                LogUtil.debug("adfurikun", "$logTag: AdfurikunListener.onPrepareFailure errorCode=${error?.errorCode}")
                // With a null or blank appId the failure is only logged and MoPub is not told.
                if (!appId.isNullOrBlank()) {
                    mLoadListener?.onAdLoadFailed(MoPubErrorCode.NO_FILL)
                }
            }

            /**
             *
             * interstitialad success on load.
             */
            override fun onPrepareSuccess(isManualMode: Boolean) {
                LogUtil.debug("adfurikun", "$logTag: AdfurikunListener.onPrepareSuccess")
                // The isManualMode flag is ignored, and any successful prepare with a usable appId
                // counts as loaded.
                if (!appId.isNullOrBlank()) {
                    mLoadListener?.onAdLoaded()
                }
            }

            /**
             *  interstitial adwill be closed.
             * @param data Interstitial information
             */
            override fun onAdClose(data: InterData) {
                LogUtil.debug("adfurikun", "$logTag: AdfurikunListener.onAdClose appId=${data.adfurikunAppId}")
                // Callbacks for another id are dropped: with appId "a" and data.adfurikunAppId
                // "b", no dismissal is sent.
                if (!appId.isNullOrBlank() && appId == data.adfurikunAppId) {
                    mInteractionListener?.onAdDismissed()
                }
            }

            /**
             *  interstitial adwas clicked.
             * @param data Interstitial information
             */
            override fun onClick(data: InterData) {
                LogUtil.debug("adfurikun", "$logTag: AdfurikunListener.onClick appId=${data.adfurikunAppId}")
                if (!appId.isNullOrBlank() && appId == data.adfurikunAppId) {
                    mInteractionListener?.onAdClicked()
                }
            }

            /**
             *  interstitial adcould not be played because of the problem.
             * @param data Interstitial information
             */
            override fun onFailedPlaying(data: InterData) {
                // Play failures are only logged and produce no MoPub event.
                LogUtil.debug("adfurikun", "$logTag: AdfurikunListener.onFailedPlaying appId=${data.adfurikunAppId}")
            }

            /**
             *  interstitial adis played.
             * @param data Interstitial information
             */
            override fun onFinishedPlaying(data: InterData) {
                LogUtil.debug("adfurikun", "$logTag: AdfurikunListener.onFinishedPlaying appId=${data.adfurikunAppId}")
            }

            /**
             *  interstitial ad is played.(Call immediately before the playback)
             * @param data Interstitial information
             */
            override fun onStartPlaying(data: InterData) {
                LogUtil.debug("adfurikun", "$logTag: AdfurikunListener.onStartPlaying appId=${data.adfurikunAppId}")
                if (!appId.isNullOrBlank() && appId == data.adfurikunAppId) {
                    // The start of playback is reported to MoPub both as shown and as an
                    // impression, in that order.
                    mInteractionListener?.onAdShown()
                    mInteractionListener?.onAdImpression()
                }
            }

            /**
             *  Interstitial is displayed.
             * @param data Interstitial information
             */
            override fun onStartShowing(data: InterData) {
                // Only logged, because onStartPlaying already sends the shown event.
                LogUtil.debug("adfurikun", "$logTag: AdfurikunListener.onStartShowing appId=${data.adfurikunAppId}")
            }
        }
    }

}

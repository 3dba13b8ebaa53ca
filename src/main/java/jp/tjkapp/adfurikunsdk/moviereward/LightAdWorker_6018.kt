/*
 * Adapts the FiveAd SDK to the worker base class for one slot and produces native or rectangle ad
 * info. initWorker initializes the FiveAd singleton from app_id, but only if it is not yet
 * initialized, and stores slot_id. preload resets the retry count; postPreload then builds a
 * FiveAdNative on the UI thread, attaches the two cached listeners and starts an async load,
 * polling every three seconds while the SDK or slot id is not ready. The load listener wraps the
 * loaded ad in info objects and reports success or failure. The view listener turns playback
 * events into start, finish, click and viewability calls, with start and finish muted after a
 * replay.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.View
import com.elvovia.ad.CreativeType
import com.elvovia.ad.FiveAd
import com.elvovia.ad.FiveAdConfig
import com.elvovia.ad.FiveAdErrorCode
import com.elvovia.ad.FiveAdFormat
import com.elvovia.ad.FiveAdInterface
import com.elvovia.ad.FiveAdLoadListener
import com.elvovia.ad.FiveAdNative
import com.elvovia.ad.FiveAdState
import com.elvovia.ad.FiveAdViewEventListener
import java.util.EnumSet

class LightAdWorker_6018 : LightAdWorker() {
    /**
     * Read from the options in initWorker. A null or blank value keeps postPreload in its retry
     * loop until the timeout.
     */
    internal var slotId: String? = null
    /**
     * Replaced on each load attempt that finds no loading or loaded ad. Its state decides
     * isPrepared and whether a new load is skipped.
     */
    internal var fiveAdNative: FiveAdNative? = null
    /**
     * Created lazily by the getters below, reused for every FiveAdNative, and cleared by destroy.
     */
    private var loadListener: FiveAdLoadListener? = null
    private var viewEventListener: FiveAdViewEventListener? = null

    override val adNetworkKey: String
        get() = NETWORK_KEY

    override val adNetworkName: String
        get() = NETWORK_NAME

    /**
     * No view is exposed here. The loaded ad reaches callers through the FiveParts held by the
     * info objects passed to notifyLoadSuccess.
     */
    override val adView: View?
        get() = null

    override fun isProvideTestMode(): Boolean {
        return true
    }

    /**
     * Both app_id and slot_id must pass isAdNetworkParamsValid. A null bundle, or any exception
     * while reading it, gives false.
     */
    override fun isCheckParams(arg: Bundle?): Boolean {
        var ret = false
        if (arg != null) {
            try {
                ret = isAdNetworkParamsValid(arg.getString("app_id"))
                        && isAdNetworkParamsValid(arg.getString("slot_id"))
            } catch (e: Exception) {
            }
        }
        return ret
    }

    override fun initWorker() {
        LogUtil.debug("adfurikun", logPrefix + ": init")
        currentActivity?.let {
            val appId = getOptions()?.getString("app_id")
            if (appId != null) {
                slotId = getOptions()?.getString("slot_id")
                if (slotId.isNullOrBlank()) {
                    LogUtil.debug_e("adfurikun", logPrefix + ": init is failed. slot_id is empty")
                } else if (!FiveAd.isInitialized()) {
                    val config = FiveAdConfig(appId)
                    config.formats = EnumSet.of(FiveAdFormat.VIDEO_REWARD, FiveAdFormat.W320_H180, FiveAdFormat.CUSTOM_LAYOUT)
                    // The SDK-wide test mode takes priority; otherwise this worker's own test flag
                    // is used.
                    config.isTest = if (AdfurikunSdk.isAdNetworkTestMode()) true else mIsTestMode

                    FiveAd.initialize(it, config)
                    val fiveAd = FiveAd.getSingleton()
                    mSdkVersion = fiveAd.version.toString()
                    LogUtil.debug("adfurikun", logPrefix + ": >>>>>> sdk_version:" + mSdkVersion)
                }
            } else {
                LogUtil.debug_e("adfurikun", logPrefix + ": init is failed. app_id is empty")
            }

            // Runs whenever an activity exists, even after an init failure.
            setPackageName(getOptions()?.getString("package_name"))
        }
    }

    /**
     * Resetting the count gives each preload a full timeout window for its retries.
     */
    override fun preload() {
        setRetryCount(0)
        postPreload()
    }

    override fun changeAdSize(width: Int, height: Int) {}

    // Loads once the SDK is initialized; otherwise retries every 3 seconds until the load timeout
    private fun postPreload() {
        // With no current activity, nothing happens: no load, no retry and no failure report.
        currentActivity?.let { activity ->
            if (FiveAd.isInitialized()) {
                val isSlotIdBlank = slotId.isNullOrBlank()
                // A blank slot id falls through to the retry branch, the same as an uninitialized
                // SDK.
                if (!isSlotIdBlank) {
                    val state = fiveAdNative?.state ?: FiveAdState.NOT_LOADED
                    // Avoids starting a second load on top of one in progress or already finished.
                    // Any other state leads to a fresh FiveAdNative.
                    if (state == FiveAdState.LOADING || state == FiveAdState.LOADED) return
                    try {
                        // The FiveAdNative is built and loaded on the UI thread. The catch covers
                        // failures thrown while posting the block or, when already on that thread,
                        // while running it.
                        activity.runOnUiThread {
                            fiveAdNative = FiveAdNative(activity,slotId)
                            fiveAdNative?.let { fiveAd ->
                                fiveAd.setLoadListener(getLoadListener())
                                fiveAd.setViewEventListener(getViewEventListener())

                                fiveAd.loadAdAsync()
                            }

                        }

                    } catch (e: Exception) {
                        notifyLoadFail(AdNetworkError(adNetworkKey))
                    }
                    // Once a load has started, the retry branch below is skipped.
                    return
                }
            }

            // Retry budget check. With a load timeout of 10, counts 0, 1, 2 and 3 give 0, 3000,
            // 6000 and 9000, all under 10000, so four retries are scheduled. At count 4, 12000 >=
            // 10000 reports load failure about 12 seconds after preload.
            if (getRetryCount() * 3000L >= getLoadTimeout() * 1000L) {
                notifyLoadFail(AdNetworkError(adNetworkKey))
                LogUtil.detail("adfurikun", logPrefix + ": Retry Time Out")
            } else {
                setRetryCount(getRetryCount() + 1)

                AdfurikunSdk.runOnMainThread(Runnable{
                    mIsLoading = false
                    postPreload()
                }, 3000)

                LogUtil.detail("adfurikun", logPrefix + ": !isInitialized() Retry")
            }
        }
    }

    override fun play() {}

    /**
     * False before any load and after destroy, because fiveAdNative is then null.
     */
    override fun isPrepared(): Boolean {
        val ret = fiveAdNative?.state == FiveAdState.LOADED
        LogUtil.debug("adfurikun", logPrefix + ": try isPrepared: " + ret)
        return ret
    }

    /**
     * The viewable checker runs only while the worker is resumed; pause stops it before the base
     * class pauses.
     */
    override fun resume() {
        super.resume()
        startViewableChecker()
    }

    override fun pause() {
        stopViewableChecker()
        super.pause()
    }

    /**
     * Clearing both listeners means the getters build new ones if the worker is used again.
     */
    override fun destroy() {
        super.destroy()
        fiveAdNative = null
        loadListener = null
        viewEventListener = null
    }

    /**
     * Built once and cached, so every FiveAdNative created by postPreload gets this same instance.
     */
    internal fun getLoadListener(): FiveAdLoadListener {
        if (loadListener == null) {
            loadListener = object: FiveAdLoadListener {
                override fun onFiveAdLoad(fiveAdInterface: FiveAdInterface) {
                    val slotId = fiveAdInterface.slotId
                    LogUtil.debug("adfurikun", logPrefix + ": FiveAdLoadListener.onFiveAdLoad slotId:" + slotId)

                    // Native requests get AdfurikunNativeAdInfo tagged with a media type; all
                    // others get rectangle info. Both carry this worker and the current
                    // fiveAdNative inside FiveParts.
                    if (isNativeAd()) {
                        val info = AdfurikunNativeAdInfo(null, adNetworkKey, slotId, FiveParts(worker = this@LightAdWorker_6018, fiveAdNative = fiveAdNative))
                        // MOVIE and IMAGE map to the matching media type name, and any other
                        // creative type is reported as Unknown.
                        info.setMediaTypeStatus(when (fiveAdInterface.creativeType) {
                            CreativeType.MOVIE -> AdNetworkWorkerCommon.MediaType.Movie.name
                            CreativeType.IMAGE -> AdNetworkWorkerCommon.MediaType.Image.name
                            else -> AdNetworkWorkerCommon.MediaType.Unknown.name
                        })
                        notifyLoadSuccess(info)
                    } else {
                        val info = AdfurikunRectangleAdInfo(null, adNetworkKey,
                                slotId, FiveParts(worker = this@LightAdWorker_6018, fiveAdNative = fiveAdNative))
                        notifyLoadSuccess(info)
                    }
                }

                override fun onFiveAdLoadError(fiveAdInterface: FiveAdInterface, errorCode: FiveAdErrorCode) {
                    val slotId = fiveAdInterface.slotId
                    LogUtil.debug("adfurikun", logPrefix + ": FiveAdLoadListener.onFiveAdLoadError slotId:" + slotId + ", errorCode: " + errorCode.value)

                    // An error is reported only if the current ad is not LOADED, so a late error
                    // after a successful load does not become a load failure.
                    if (fiveAdNative?.state != FiveAdState.LOADED) {
                        notifyLoadFail(AdNetworkError(adNetworkKey, errorCode.value))
                    }
                }
            }
        }
        return loadListener!!
    }

    /**
     * Built once and cached like the load listener. It forwards playback events to the worker's
     * notify methods.
     */
    internal fun getViewEventListener(): FiveAdViewEventListener {
        if (viewEventListener == null) {
            viewEventListener = object: FiveAdViewEventListener {
                override fun onFiveAdStart(f: FiveAdInterface) {
                    val slotId = f.slotId
                    LogUtil.debug("adfurikun", logPrefix + ": FiveAdViewEventListener.onFiveAdStart: slotId:" + slotId)

                    // Start and view-through notifications are suppressed while the replay flag is
                    // set.
                    if (!isReplay()) {
                        notifyMovieStart()
                    }
                }

                override fun onFiveAdImpression(fiveAdInterface: FiveAdInterface) {
                    LogUtil.debug("adfurikun", logPrefix + ": FiveAdViewEventListener.onFiveAdImpression")
                    // Viewability tracking begins at the impression; resume and pause later start
                    // and stop this checker.
                    createViewableChecker()
                }

                override fun onFiveAdClick(f: FiveAdInterface) {
                    LogUtil.debug("adfurikun", logPrefix + ": FiveAdViewEventListener.onFiveAdClick")
                    notifyClick()
                }

                override fun onFiveAdPause(f: FiveAdInterface) {
                    LogUtil.debug("adfurikun", logPrefix + ": FiveAdViewEventListener.onFiveAdPause")
                }

                override fun onFiveAdResume(f: FiveAdInterface) {
                    LogUtil.debug("adfurikun", logPrefix + ": FiveAdViewEventListener.onFiveAdResume")
                }

                override fun onFiveAdStall(f: FiveAdInterface) {
                    LogUtil.debug("adfurikun", logPrefix + ": FiveAdViewEventListener.onFiveAdStall")
                }

                override fun onFiveAdRecover(f: FiveAdInterface) {
                    LogUtil.debug("adfurikun", logPrefix + ": FiveAdViewEventListener.onFiveAdRecover")
                }

                override fun onFiveAdViewThrough(f: FiveAdInterface) {
                    LogUtil.debug("adfurikun", logPrefix + ": FiveAdViewEventListener.onFiveAdViewThrough")

                    if (!isReplay()) {
                        // A view-through is the only event here that reports movie finish.
                        notifyMovieFinish(true)
                    }
                }

                override fun onFiveAdClose(f: FiveAdInterface) {
                    LogUtil.debug("adfurikun", logPrefix + ": FiveAdViewEventListener.onFiveAdClose")
                }

                override fun onFiveAdReplay(f: FiveAdInterface) {
                    LogUtil.debug("adfurikun", logPrefix + ": FiveAdViewEventListener.onFiveAdReplay")
                    // Sets the flag that mutes later start and view-through notifications.
                    setReplay(true)
                }

                override fun onFiveAdViewError(fiveAdInterface: FiveAdInterface, errorCode: FiveAdErrorCode) {
                    val slotId = fiveAdInterface.slotId
                    LogUtil.debug("adfurikun", logPrefix + ": FiveAdViewEventListener.onFiveAdViewError slotId:" + slotId + ", errorCode:" + errorCode.value)
                    // View errors go through the load-failure path and carry the SDK error code.
                    notifyLoadFail(AdNetworkError(adNetworkKey, errorCode.value))
                }
            }
        }
        return viewEventListener!!
    }

    companion object {
        /**
         * Network key for this adapter, matching the number in the class name.
         */
        private val NETWORK_KEY = "6018"
        private val NETWORK_NAME = "Five Custom"
    }
}

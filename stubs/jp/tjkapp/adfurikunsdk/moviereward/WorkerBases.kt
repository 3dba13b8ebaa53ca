package jp.tjkapp.adfurikunsdk.moviereward

import android.view.View

/*
 * Stand-ins for the ad SDK's worker bases, one per kind of ad (the SDK core is not in the tree and
 * belongs to an ad service): each network worker names its key and name, and the kinds shown in a
 * view hand that view to the mediator. The shared state and the notices are in AdNetworkWorkerCommon.
 */

/** Movie and interstitial workers (full screen). */
abstract class AdNetworkWorker : AdNetworkWorkerCommon() {
    abstract val adNetworkKey: String
    abstract val adNetworkName: String
}

abstract class BannerWorker : AdNetworkWorkerCommon() {
    abstract val adNetworkKey: String
    abstract val adNetworkName: String
    abstract val nativeAdView: View?
    val timeoutSeconds = 10
}

abstract class RectangleWorker : AdNetworkWorkerCommon() {
    abstract val adNetworkKey: String
    abstract val adNetworkName: String
    abstract val nativeAdView: View?
    val retryTimeoutSeconds = 15
}

abstract class NativeAdWorker : AdNetworkWorkerCommon() {
    abstract val adNetworkKey: String
    abstract val adNetworkName: String
    abstract val nativeAdView: View?

    /** Builds the ad's view at the given size once the ad is loaded. */
    open fun setup(width: Int, height: Int) {}

    open fun changeAdSize(width: Int, height: Int) {}
}

/** Workers that serve a rectangle or a native ad, as the mediator sets with setNativeAd. */
abstract class LightAdWorker : AdNetworkWorkerCommon() {
    abstract val adNetworkKey: String
    abstract val adNetworkName: String
    abstract val adView: View?
    private var nativeAdSlot = false
    private var replay = false
    private var viewableCheckStarted = false
    private var packageName: String? = null

    fun isNativeAd() = nativeAdSlot

    fun setNativeAd(nativeAd: Boolean) {
        nativeAdSlot = nativeAd
    }

    fun isReplay() = replay

    fun setReplay(replay: Boolean) {
        this.replay = replay
    }

    fun isViewableCheckStarted() = viewableCheckStarted

    fun setViewableCheckStarted(started: Boolean) {
        viewableCheckStarted = started
    }

    fun setPackageName(packageName: String?) {
        this.packageName = packageName
    }

    fun getLoadTimeout() = 10

    fun startViewableChecker() {
        viewableCheckStarted = true
    }

    fun stopViewableChecker() {
        viewableCheckStarted = false
    }

    open fun setup(width: Int, height: Int) {}

    open fun changeAdSize(width: Int, height: Int) {}
}

/** Reports a failed load to the mediator's event log; the notice to the mediator is notifyLoadFail. */
fun AdNetworkWorkerCommon.sendLoadFail(
    adNetworkKey: String,
    errorCode: Int = 0,
    errorMessage: String? = null,
    isPrepare: Boolean = false,
    needRetry: Boolean = false
) {
    LogUtil.detail("adfurikun", "$logPrefix: load failed key=$adNetworkKey code=$errorCode message=$errorMessage prepare=$isPrepare retry=$needRetry")
}

package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.os.Bundle
import android.view.View

/**
 * Stand-in for the ad SDK's in-house native worker (the SDK core is not in the tree): the native
 * twin of AdNetworkWorker_9998, which prepares its images from the same options, shown inside a
 * view by AdfurikunInHouseNativeAd.
 */
class NativeAdWorker_9998 : NativeAdWorker() {
    private val images = AdNetworkWorker_9998()
    private var inHouseAd: AdfurikunInHouseNativeAd? = null

    override val adNetworkKey: String
        get() = images.adNetworkKey

    override val adNetworkName: String
        get() = images.adNetworkName

    override val nativeAdView: View?
        get() = inHouseAd?.mainView

    override fun init(activity: Activity?, options: Bundle?, listener: Listener?) {
        super.init(activity, options, listener)
        images.init(activity, options) { _, notice, value ->
            when (notice) {
                "PrepareSuccess" -> notifyLoadSuccess(AdfurikunNativeAdInfo(this, adNetworkKey, mUserAdId)
                    .apply { mediaTypeStatus = AdNetworkWorkerCommon.MediaType.Image.name })
                "LoadFail" -> notifyLoadFail(value as AdNetworkError)
            }
        }
    }

    override fun initWorker() = images.initWorker()

    override fun isCheckParams(options: Bundle?) = images.isCheckParams(options)

    override fun isPrepared() = images.isPrepared()

    override fun isProvideTestMode() = true

    override fun preload() = images.preload()

    override fun setup(width: Int, height: Int) {
        AdfurikunInHouseNativeAd.sAdNetworkWorker = this
        inHouseAd = AdfurikunInHouseNativeAd(currentActivity ?: return)
    }

    override fun play() {
        inHouseAd?.movieStart()
        notifyMovieStart()
    }

    override fun destroy() {
        super.destroy()
        inHouseAd?.destroy()
        images.destroy()
    }

    fun getCloseSec() = images.closeSec

    fun preparedAdList() = images.preparedAdList()

    fun finishPlaying() = notifyMovieFinish(false)

    fun failedPlaying() = notifyMovieFailed(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_PLAY_FAILURE))
}

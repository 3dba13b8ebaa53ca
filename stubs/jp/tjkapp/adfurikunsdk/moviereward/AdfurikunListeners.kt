package jp.tjkapp.adfurikunsdk.moviereward

/*
 * Stand-ins for the ad SDK's public listener and data types (the SDK core is not in the tree and
 * belongs to an ad service), as the app and the MoPub adapters implement and read them.
 */

/** What a played full-screen ad reports: its network and the app id it was shown for. */
open class MovieRewardData(val adnetworkKey: String, val adnetworkName: String, val adfurikunAppId: String)

class InterData(adnetworkKey: String, adnetworkName: String, adfurikunAppId: String) :
    MovieRewardData(adnetworkKey, adnetworkName, adfurikunAppId)

interface AdfurikunMovieRewardListener {
    fun onPrepareSuccess(isManualMode: Boolean)
    fun onPrepareFailure(error: AdfurikunMovieError?)
    fun onStartPlaying(data: MovieRewardData)
    fun onFinishedPlaying(data: MovieRewardData)
    fun onFailedPlaying(data: MovieRewardData)
    fun onAdClose(data: MovieRewardData)
}

interface AdfurikunInterListener {
    fun onPrepareSuccess(isManualMode: Boolean)
    fun onPrepareFailure(error: AdfurikunMovieError?)
    fun onStartShowing(data: InterData)
    fun onStartPlaying(data: InterData)
    fun onFinishedPlaying(data: InterData)
    fun onFailedPlaying(data: InterData)
    fun onAdClose(data: InterData)
    fun onClick(data: InterData)
}

interface AdfurikunBannerLoadListener {
    fun onBannerLoadFinish(adInfo: AdfurikunBannerAdInfo?, appId: String?)
    fun onBannerLoadError(error: AdfurikunMovieError?, appId: String?)
}

interface AdfurikunBannerVideoListener {
    fun onBannerViewPlayStart(appId: String?)
    fun onBannerViewPlayFinish(appId: String?, isVideoAd: Boolean)
    fun onBannerViewPlayFail(appId: String?, error: AdfurikunMovieError?)
    fun onBannerViewClicked(appId: String?)
}

interface AdfurikunRectangleLoadListener {
    fun onRectangleLoadFinish(adInfo: AdfurikunRectangleAdInfo?, appId: String?)
    fun onRectangleLoadError(error: AdfurikunMovieError?, appId: String?)
}

interface AdfurikunRectangleVideoListener {
    fun onRectangleViewPlayStart(appId: String?)
    fun onRectangleViewPlayFinish(appId: String?, isVideoAd: Boolean)
    fun onRectangleViewPlayFail(appId: String?, error: AdfurikunMovieError?)
    fun onRectangleViewClicked(appId: String?)
}

interface AdfurikunNativeAdLoadListener {
    fun onNativeAdLoadFinish(adInfo: AdfurikunNativeAdInfo?, appId: String?)
    fun onNativeAdLoadError(error: AdfurikunMovieError?, appId: String?)
}

interface AdfurikunNativeAdVideoListener {
    fun onNativeAdViewPlayStart(appId: String?)
    fun onNativeAdViewPlayFinish(appId: String?, isVideoAd: Boolean)
    fun onNativeAdViewPlayFail(appId: String?, error: AdfurikunMovieError?)
    fun onNativeAdViewClicked(appId: String?)
}

/** What AdMobHighReward reports about its rewarded ad. */
interface AdMobHighFullScreenListener {
    fun onPrepareSuccess()
    fun onPrepareFailure(errorCode: Int, errorMessage: String)
    fun onStartPlaying()
    fun onFinishPlaying()
    fun onFailedPlaying(errorCode: Int, errorMessage: String)
    fun onAdClose()
}

/** What AdMobLowerInterstitial reports about its interstitial. */
interface AdMobLowerFullScreenListener {
    fun onPrepareSuccess()
    fun onPrepareFailure(errorCode: Int)
    fun onStartPlaying()
    fun onFinishPlaying()
    fun onAdClose()
    fun onAdClicked()
}

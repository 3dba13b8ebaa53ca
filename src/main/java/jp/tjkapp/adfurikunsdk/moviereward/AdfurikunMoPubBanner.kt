package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.content.Context
import android.view.View
import com.mopub.common.LifecycleListener
import com.mopub.mobileads.AdData
import com.mopub.mobileads.BaseAd
import com.mopub.mobileads.MoPubErrorCode

/**
 * Bridges an AdfurikunBanner into MoPub's BaseAd. Load results go to mLoadListener, and clicks and
 * impressions go to mInteractionListener.
 */
class AdfurikunMoPubBanner : BaseAd() {

    companion object

    private val logTag = AdfurikunMoPubBanner::class.java.simpleName
    /**
     * Stays null until a banner is assigned. Until then the load-finish path can only report
     * failure.
     */
    private var banner: AdfurikunBanner? = null

    /**
     * Lazy, so a single listener instance is reused for every load callback of this adapter.
     */
    private val adfLoadListener by lazy {
        object : AdfurikunBannerLoadListener {

            /**
             * バナー広告ロード中にエラーが発生しました
             * Called when load error
             *
             * @param error Error Information
             * @param appId The adfurikun app id which called this callback
             */
            override fun onBannerLoadError(error: AdfurikunMovieError?, appId: String?) {
                LogUtil.debug("adfurikun", "$logTag: AdfurikunBannerLoadListener.onBannerLoadError appId=$appId, errorCode=${error?.errorCode}")
                // Every load error becomes NO_FILL. The Adfurikun error code appears only in the
                // log.
                mLoadListener?.onAdLoadFailed(MoPubErrorCode.NO_FILL)
            }

            /**
             * バナー広告のロードが完成しました
             * Called when load finish
             *
             * @param adInfo Ad information
             * @param appId The adfurikun app id which called this callback
             */
            override fun onBannerLoadFinish(adInfo: AdfurikunBannerAdInfo?, appId: String?) {
                LogUtil.debug("adfurikun", "$logTag: AdfurikunBannerLoadListener.onBannerLoadFinish appId=$appId")
                if (adInfo != null) {
                    // Playback is started before MoPub is told the ad loaded.
                    banner?.play()
                    // res is null when banner, its bannerView or mLoadListener is null. If only
                    // the listener is missing, the failure call below also does nothing.
                    val res = banner?.bannerView?.run { mLoadListener?.onAdLoaded() }
                    if (res == null) mLoadListener?.onAdLoadFailed(MoPubErrorCode.NO_FILL)
                } else {
                    mLoadListener?.onAdLoadFailed(MoPubErrorCode.NO_FILL)
                }
            }
        }
    }

    override fun load(context: Context, adData: AdData) {
        AdfurikunBanner(adData.extras["app_id"] ?: "", context as Activity).apply {
            banner = this
            setAdfurikunBannerLoadListener(adfLoadListener)
            setAdfurikunBannerVideoListener(adfVideoListener)
            load()
        }
    }

    override fun getAdView(): View? = banner?.bannerView

    override fun onInvalidate() {
        banner?.remove()
        banner = null
    }

    override fun getLifecycleListener(): LifecycleListener? = null

    override fun getAdNetworkId() = ""

    override fun checkAndInitializeSdk(launcherActivity: Activity, adData: AdData) = false

    private val adfVideoListener by lazy {
        object : AdfurikunBannerVideoListener {

            /**
             * バナーアイテムが再生を終了しました。
             * Called when adfurikun item is play end.
             *
             * @param appId The adfurikun app id which called this callback
             * @param isVideoAd 再生終了したアイテムがビデオアドかどうかを判定します
             *
             */
            override fun onBannerViewPlayFinish(appId: String?, isVideoAd: Boolean) {
                // Only logged. Play end is not forwarded to MoPub.
                LogUtil.debug("adfurikun", "$logTag: AdfurikunBannerVideoListener.onBannerViewPlayFinish appId=$appId")
            }

            /**
             * バナーアイテムのプレイに失敗しました。
             * Called when adfurikun item is play fail.
             *
             * @param appId The adfurikun app id which called this callback
             * @param error Error Information
             *
             */
            override fun onBannerViewPlayFail(appId: String?, error: AdfurikunMovieError?) {
                LogUtil.debug("adfurikun", "$logTag: AdfurikunBannerVideoListener.onBannerViewPlayFail appId=$appId, errorCode=${error?.errorCode}")
            }

            /**
             * バナー広告がクリックされました。
             * Called when AdfurikunBanner view clicked.
             *
             * @param appId The adfurikun app id which called this callback
             *
             */
            override fun onBannerViewClicked(appId: String?) {
                LogUtil.debug("adfurikun", "$logTag: AdfurikunBannerVideoListener.onBannerViewClicked appId=$appId")
                // Clicks are forwarded to MoPub without checking appId.
                mInteractionListener?.onAdClicked()
            }

            /**
             * MP4プレイヤーが再生が始まりました。
             * Called when adfurikun item is play start.
             *
             * @param appId The adfurikun app id which called this callback
             *
             */
            override fun onBannerViewPlayStart(appId: String?) {
                LogUtil.debug("adfurikun", "$logTag: AdfurikunBannerVideoListener.onBannerViewPlayStart appId=$appId")
                // The impression is reported when playback starts, not when the load finishes.
                mInteractionListener?.onAdImpression()
            }
        }
    }

}

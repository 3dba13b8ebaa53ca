/*
 * Bridges AdfurikunNativeAd into MoPub's CustomEventNative flow. loadNativeAd builds the SDK ad
 * from the Activity, the server "app_id" extra and the width and height from the local extras. It
 * wraps that ad in an inner MoPubNative, a StaticNativeAd whose init attaches load and video
 * listeners, and only then calls loadAd. When a load finishes with ad info, the title and
 * description are copied onto the static ad and play starts before MoPub gets the ad. A null
 * result or a load error becomes NETWORK_NO_FILL. Play start and clicks are forwarded as
 * impressions and clicks, and destroy releases the SDK ad.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.content.Context
import android.view.View
import com.mopub.nativeads.CustomEventNative
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.StaticNativeAd

/**
 * Native 実装
 */
class AdfurikunMoPubNativeAd : CustomEventNative() {

    companion object {
        /**
         * Local extras keys whose values must be boxed Ints; any other type or a missing key gives
         * 0.
         */
        const val CUSTOM_EVENT_KEY_HEIGHT = "custom_event_height"
        const val CUSTOM_EVENT_KEY_WIDTH = "custom_event_width"
    }

    private val logTag = AdfurikunMoPubNativeAd::class.java.simpleName

    override fun loadNativeAd(context: Context, customEventNativeListener: CustomEventNativeListener, localExtras: Map<String, Any>, serverExtras: Map<String, String>) {
        // A width of 320 stored as an Int passes through as 320, while the String "320" or a Long
        // 320 fails the as? Int cast and becomes 0. A missing app id becomes an empty string.
        val nativeAd = AdfurikunNativeAd(context as Activity, serverExtras["app_id"] ?: "",
            localExtras[CUSTOM_EVENT_KEY_WIDTH] as? Int ?: 0, localExtras[CUSTOM_EVENT_KEY_HEIGHT] as? Int ?: 0)
        // The constructor registers both listeners before loadAd starts the SDK load, so every
        // load callback reaches this wrapper.
        MoPubNative(nativeAd, customEventNativeListener).loadAd()
    }

    /**
     * 広告インスタンス
     */
    inner class MoPubNative(nativeAd: AdfurikunNativeAd?, customEventNativeListener: CustomEventNativeListener) : StaticNativeAd() {

        /**
         * Nullable so destroy can release it; loadAd and getNativeView then do nothing or return
         * null.
         */
        private var nativeAd: AdfurikunNativeAd? = null
        private val customEventListener: CustomEventNativeListener
        private var loadListener: AdfurikunNativeAdLoadListener? = null
        private var videoListener: AdfurikunNativeAdVideoListener? = null
        /**
         * Saved only by a successful load and read by isVideo; it stays null after a failed load.
         */
        private var adInfo: AdfurikunNativeAdInfo? = null

        init {
            customEventListener = customEventNativeListener

            // AdfurikunNativeAd作成
            this.nativeAd = nativeAd

            this.nativeAd?.run {
                LogUtil.debug("adfurikun", "$logTag: AdfurikunNativeAd init")

                /*
                    広告が読み込めた時のコールバックリスナーをセット
                 */
                setAdfurikunNativeAdLoadListener(this@MoPubNative.getLoadListener())

                /*
                    再生に関わるコールバックリスナーをセット
                 */
                setAdfurikunNativeAdVideoListener(this@MoPubNative.getVideoListener())
            }
        }

        fun getCustomEventNativeListener(): CustomEventNativeListener = customEventListener

        /**
         * ネイティブ広告リスナープロバイダー
         */
        private fun getLoadListener(): AdfurikunNativeAdLoadListener {
            // Creates the listener once and caches it, so repeated calls return the same object.
            if (loadListener == null) {
                loadListener = object : AdfurikunNativeAdLoadListener {

                    /**
                     * ネイティブ広告のロードが完成しました
                     * Called when load finish
                     *
                     * @param adInfo Ad information
                     * @param appId The adfurikun app id which called this callback
                     */
                    override fun onNativeAdLoadFinish(adInfo: AdfurikunNativeAdInfo?, appId: String?) {
                        LogUtil.debug("adfurikun", "$logTag: AdfurikunNativeAdLoadListener.onNativeAdLoadFinish appId=$appId")

                        // A finished load without ad info is reported as a failure, the same way a
                        // load error is.
                        if (adInfo != null) {
                            // 広告情報保存
                            this@MoPubNative.adInfo = adInfo

                            // 広告情報を展開
                            this@MoPubNative.setTitle(adInfo.title)
                            this@MoPubNative.setText(adInfo.description)

                            // Playback starts before MoPub is told the ad loaded.
                            nativeAd?.run {
                                play()
                            }

                            // 成功
                            getCustomEventNativeListener().onNativeAdLoaded(this@MoPubNative)
                            // This return keeps a successful load from falling through to the
                            // failure report.
                            return
                        }

                        // 失敗
                        getCustomEventNativeListener().onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL)

                    }

                    /**
                     * ネイティブ広告ロード中にエラーが発生しました
                     * Called when load error
                     *
                     * @param error Error Information
                     * @param appId The adfurikun app id which called this callback
                     */
                    override fun onNativeAdLoadError(error: AdfurikunMovieError?, appId: String?) {
                        LogUtil.debug("adfurikun", "$logTag: AdfurikunNativeAdLoadListener.onNativeAdLoadError appId=$appId, errorCode~${error?.errorCode}")
                        // Every load error maps to NETWORK_NO_FILL, whatever the SDK error code
                        // is.
                        getCustomEventNativeListener().onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL)
                    }
                }
            }
            // loadListener was assigned just above whenever it was null, so this returns the
            // cached listener.
            return loadListener!!
        }

        /**
         * ネイティブ広告ビデオリスナープロバイダー
         */
        private fun getVideoListener(): AdfurikunNativeAdVideoListener {
            // Same create-once caching as getLoadListener.
            if (videoListener == null) {
                videoListener = object : AdfurikunNativeAdVideoListener {
                    /**
                     * ネイティブアイテムがプレイ開始した
                     * Called when adfurikun item is play start.
                     *
                     * @param appId The adfurikun app id which called this callback
                     */
                    override fun onNativeAdViewPlayStart(appId: String?) {
                        LogUtil.debug("adfurikun", "$logTag: AdfurikunNativeAdVideoListener.onNativeAdViewPlayStart appId=$appId")
                        // インプレッションの検知
                        this@MoPubNative.notifyAdImpressed()
                    }

                    /**
                     * ネイティブアイテムのプレイに失敗しました
                     * Called when adfurikun item is play fail.
                     *
                     * @param appId The adfurikun app id which called this callback
                     * @param error Error Information
                     */
                    override fun onNativeAdViewPlayFail(appId: String?, error: AdfurikunMovieError?) {
                        // Play failures are only logged, and MoPub has already been told the ad
                        // loaded.
                        LogUtil.debug("adfurikun", "$logTag: AdfurikunNativeAdVideoListener.onNativeAdViewPlayFail appId=$appId, errorCode=${error?.errorCode}")
                    }

                    /**
                     * ネイティブアイテムが再生を終了しました
                     * Called when adfurikun item is play end.
                     *
                     * @param appId The adfurikun app id which called this callback
                     * @param isVideoAd 再生終了したアイテムがビデオアドかどうかを判定します
                     */
                    override fun onNativeAdViewPlayFinish(appId: String?, isVideoAd: Boolean) {
                        // The end of playback is only logged, whether or not it was a video ad.
                        LogUtil.debug("adfurikun", "$logTag: AdfurikunNativeAdVideoListener.onNativeAdViewPlayFinish appId=$appId")
                    }

                    /**
                     * ネイティブ広告がクリックされました
                     * Called when AdfurikunNativeAdView clicked.
                     *
                     * @param appId The adfurikun app id which called this callback
                     */
                    override fun onNativeAdViewClicked(appId: String?) {
                        LogUtil.debug("adfurikun", "$logTag: AdfurikunNativeAdVideoListener.onNativeAdViewClicked appId=$appId")
                        // タップイベントの検知
                        this@MoPubNative.notifyAdClicked()
                    }
                }
            }
            return videoListener!!
        }

        /**
         * 広告を破棄
         */
        override fun destroy() {
            // After remove the reference is cleared, so a later loadAd returns early and
            // getNativeView returns null.
            nativeAd?.run { remove() }
            nativeAd = null
        }

        /**
         * No per-view cleanup happens here; the SDK ad is released only in destroy.
         */
        override fun clear(view : View) {
        }

        /**
         * 広告ViewをAdfurikun.SDKから取得
         */
        fun getNativeView() : View? {
            // Null after destroy, or when the SDK has no view to return.
            return nativeAd?.getNativeAdView()
        }

        /**
         * 広告タイプを返す
         */
        fun isVideo() : Boolean {
            // Returns false until a load has finished with ad info, or when that info has no
            // network key.
            val adInfo = adInfo ?: return false
            val adNetworkKey = adInfo.adNetworkKey ?: return false

            // This is a substring check, so a key of "6" or "16" both return true.
            return adNetworkKey.contains("6")
        }

        /**
         * 広告の読み込み
         */
        fun loadAd() {
            // Does nothing after destroy, because nativeAd has been cleared.
            val nativeAd = nativeAd ?: return
            nativeAd.load()
        }

        /**
         * The view is not bound here; the SDK's own view is obtained through getNativeView.
         */
        override fun prepare(view : View) {
        }
    }
}

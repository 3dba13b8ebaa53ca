/*
 * Every load here creates at most an empty FrameLayout and calls its listener before returning,
 * and every play fires its callbacks within the call without showing any ad, whereas the real SDK
 * fetches ads from its networks and reports preparation and playback later, as they happen.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/*
 * Stand-ins for the ad SDK's public ad objects that an app (VoteActivity) and the MoPub adapters
 * use (the SDK core is not in the tree and belongs to an ad service). They ask no ad network:
 * load reports a prepared ad at once, and play reports the callbacks in the order the SDK gives
 * them (full screen: showing, start, finish, close; views: start of play).
 */

class AdfurikunInter(private val appId: String, activity: Activity) {
    private var listener: AdfurikunInterListener? = null
    private var prepared = false

    fun setAdfurikunInterListener(listener: AdfurikunInterListener?) {
        this.listener = listener
    }

    fun load() {
        prepared = true
        listener?.onPrepareSuccess(false)
    }

    fun isPrepared() = prepared

    fun play() {
        if (!prepared) return
        prepared = false
        val data = InterData("", "", appId)
        listener?.onStartShowing(data)
        listener?.onStartPlaying(data)
        listener?.onFinishedPlaying(data)
        listener?.onAdClose(data)
    }

    fun onStart() {}

    fun onResume() {}

    fun onPause() {}

    fun onStop() {}

    fun onDestroy() {
        listener = null
    }
}

class AdfurikunMovieReward(private val appId: String, activity: Activity) {
    private var listener: AdfurikunMovieRewardListener? = null
    private var prepared = false

    fun setAdfurikunMovieRewardListener(listener: AdfurikunMovieRewardListener?) {
        this.listener = listener
    }

    fun load() {
        prepared = true
        listener?.onPrepareSuccess(false)
    }

    fun play() {
        if (!prepared) return
        prepared = false
        val data = MovieRewardData("", "", appId)
        listener?.onStartPlaying(data)
        listener?.onFinishedPlaying(data)
        listener?.onAdClose(data)
    }
}

class AdfurikunBanner(private val appId: String, private val activity: Activity) {
    private var loadListener: AdfurikunBannerLoadListener? = null
    private var videoListener: AdfurikunBannerVideoListener? = null
    var bannerView: View? = null
        private set

    fun setAdfurikunBannerLoadListener(listener: AdfurikunBannerLoadListener?) {
        loadListener = listener
    }

    fun setAdfurikunBannerVideoListener(listener: AdfurikunBannerVideoListener?) {
        videoListener = listener
    }

    fun load() {
        bannerView = FrameLayout(activity)
        loadListener?.onBannerLoadFinish(AdfurikunBannerAdInfo(null, "", appId), appId)
    }

    fun play() {
        videoListener?.onBannerViewPlayStart(appId)
    }

    fun remove() {
        bannerView = null
    }
}

class AdfurikunRectangle(private val appId: String, private val activity: Activity) {
    private var loadListener: AdfurikunRectangleLoadListener? = null
    private var videoListener: AdfurikunRectangleVideoListener? = null
    var rectangleView: View? = null
        private set

    fun setAdfurikunRectangleLoadListener(listener: AdfurikunRectangleLoadListener?) {
        loadListener = listener
    }

    fun setAdfurikunRectangleVideoListener(listener: AdfurikunRectangleVideoListener?) {
        videoListener = listener
    }

    fun load() {
        rectangleView = FrameLayout(activity)
        loadListener?.onRectangleLoadFinish(AdfurikunRectangleAdInfo(null, "", appId), appId)
    }

    fun play() {
        videoListener?.onRectangleViewPlayStart(appId)
    }

    fun remove() {
        rectangleView = null
    }
}

class AdfurikunNativeAd(private val activity: Activity, private val appId: String, private val width: Int, private val height: Int) {
    private var loadListener: AdfurikunNativeAdLoadListener? = null
    private var videoListener: AdfurikunNativeAdVideoListener? = null
    private var nativeAdView: View? = null

    fun setAdfurikunNativeAdLoadListener(listener: AdfurikunNativeAdLoadListener?) {
        loadListener = listener
    }

    fun setAdfurikunNativeAdVideoListener(listener: AdfurikunNativeAdVideoListener?) {
        videoListener = listener
    }

    fun load() {
        nativeAdView = FrameLayout(activity).apply { layoutParams = ViewGroup.LayoutParams(width, height) }
        loadListener?.onNativeAdLoadFinish(AdfurikunNativeAdInfo(null, "", appId), appId)
    }

    fun play() {
        videoListener?.onNativeAdViewPlayStart(appId)
    }

    fun remove() {
        nativeAdView = null
    }

    fun getNativeAdView(): View? = nativeAdView
}

/*
 * Turns rectangle load results into MoPub load callbacks for its owner, which must be set before
 * any callback. A load error, a null adInfo, or a finished load whose rectangle has no view all
 * report NO_FILL. Otherwise onAdLoaded is sent.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import com.mopub.mobileads.MoPubErrorCode

class AdfurikunMoPubRectangleLoadListener : AdfurikunRectangleLoadListener {

    internal lateinit var owner: AdfurikunMoPubRectangle

    override fun onRectangleLoadError(error: AdfurikunMovieError?, appId: String?) {
        LogUtil.debug("adfurikun", "${owner.tag}: AdfurikunRectangleLoadListener.onRectangleLoadError appId=$appId, errorCode=${error?.errorCode}")
        owner.loadListener?.onAdLoadFailed(MoPubErrorCode.NO_FILL)
    }

    override fun onRectangleLoadFinish(adInfo: AdfurikunRectangleAdInfo?, appId: String?) {
        LogUtil.debug("adfurikun", "${owner.tag}: AdfurikunRectangleLoadListener.onRectangleLoadFinish appId=$appId")

        adInfo?.let {
            // play() runs before the view check, so playback is started even when the result is
            // then reported as NO_FILL.
            owner.rectangle?.play()

            val rectangle = owner.rectangle
            val listener = owner.loadListener
            if (rectangle?.rectangleView != null) {
                listener?.onAdLoaded()
                return
            }

            listener?.onAdLoadFailed(MoPubErrorCode.NO_FILL)

        } ?: owner.loadListener?.onAdLoadFailed(MoPubErrorCode.NO_FILL)
    }
}

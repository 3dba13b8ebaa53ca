/*
 * Forwards rectangle playback events to the owner's MoPub interaction listener, and owner must be
 * set before any callback. A click becomes onAdClicked and a play start counts as the impression.
 * Play failure and play finish are only logged and never reach MoPub.
 */
package jp.tjkapp.adfurikunsdk.moviereward

class AdfurikunMoPubRectangleVideoListener : AdfurikunRectangleVideoListener {

    internal lateinit var owner: AdfurikunMoPubRectangle

    override fun onRectangleViewClicked(appId: String?) {
        LogUtil.debug("adfurikun", "${owner.tag}: AdfurikunRectangleVideoListener.onRectangleViewClicked appId=$appId")
        owner.interactionListener?.onAdClicked()
    }

    override fun onRectangleViewPlayStart(appId: String?) {
        LogUtil.debug("adfurikun", "${owner.tag}: AdfurikunRectangleVideoListener.onRectangleViewPlayStart appId=$appId")
        owner.interactionListener?.onAdImpression()
    }

    override fun onRectangleViewPlayFail(appId: String?, error: AdfurikunMovieError?) {
        LogUtil.debug("adfurikun", "${owner.tag}: AdfurikunRectangleVideoListener.onRectangleViewPlayFail appId=$appId, errorCode=${error?.errorCode}")
    }

    override fun onRectangleViewPlayFinish(appId: String?, isVideoAd: Boolean) {
        LogUtil.debug("adfurikun", "${owner.tag}: AdfurikunRectangleVideoListener.onRectangleViewPlayFinish appId=$appId")
    }
}

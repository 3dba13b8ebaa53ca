package jp.tjkapp.adfurikunsdk.moviereward

import com.mopub.mobileads.AdLifecycleListener
import com.mopub.mobileads.BaseAd

/**
 * Adapter entry point. The rectangle listeners report load and interaction events through this
 * owner.
 */
class AdfurikunMoPubRectangle : BaseAd() {

    internal val tag: String = AdfurikunMoPubRectangle::class.java.simpleName

    /**
     * Stays null until it is assigned. The listeners use safe calls, so a missing rectangle ends
     * up as a no-fill result.
     */
    internal var rectangle: AdfurikunRectangle? = null

    // Exposes BaseAd's protected listeners to the rectangle listeners
    internal val loadListener: AdLifecycleListener.LoadListener?
        get() = mLoadListener

    internal val interactionListener: AdLifecycleListener.InteractionListener?
        get() = mInteractionListener

    companion object
}

package jp.tjkapp.adfurikunsdk.moviereward

import com.mopub.mobileads.AdLifecycleListener
import com.mopub.mobileads.BaseAd

class AdfurikunMoPubReward : BaseAd() {

    internal val tag: String = AdfurikunMoPubReward::class.java.simpleName

    /**
     * The reward listener forwards callbacks only while this value is non-null and not blank.
     */
    internal var appId: String? = null

    // Exposes BaseAd's protected listeners to the reward listener
    internal val loadListener: AdLifecycleListener.LoadListener?
        get() = mLoadListener

    internal val interactionListener: AdLifecycleListener.InteractionListener?
        get() = mInteractionListener

    companion object
}

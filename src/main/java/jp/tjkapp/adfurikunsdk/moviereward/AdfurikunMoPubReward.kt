/*
 * Adapts an Adfurikun movie reward to the MoPub BaseAd contract. load stores the app id from the
 * ad data extras and creates the reward on the context, which must be an Activity. It then
 * attaches a listener that points back here and starts loading; show plays the reward. appId is
 * shared with that listener, which uses it to filter callbacks, and is also reported as the
 * network id, empty when absent.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.content.Context
import com.mopub.common.LifecycleListener
import com.mopub.mobileads.AdData
import com.mopub.mobileads.AdLifecycleListener
import com.mopub.mobileads.BaseAd

class AdfurikunMoPubReward : BaseAd() {

    internal val tag: String = AdfurikunMoPubReward::class.java.simpleName

    internal var appId: String? = null

    // Exposes BaseAd's protected listeners to the reward listener
    internal val loadListener: AdLifecycleListener.LoadListener?
        get() = mLoadListener

    internal val interactionListener: AdLifecycleListener.InteractionListener?
        get() = mInteractionListener

    private var reward: AdfurikunMovieReward? = null

    override fun load(context: Context, adData: AdData) {
        appId = adData.extras["app_id"]
        AdfurikunMovieReward(appId ?: "", context as Activity).apply {
            reward = this
            setAdfurikunMovieRewardListener(AdfurikunMoPubRewardMovieRewardListener().also { it.owner = this@AdfurikunMoPubReward })
            load()
        }
    }

    override fun show() {
        reward?.play()
    }

    override fun onInvalidate() {
        reward = null
    }

    override fun getLifecycleListener(): LifecycleListener? = null

    override fun getAdNetworkId() = appId ?: ""

    override fun checkAndInitializeSdk(launcherActivity: Activity, adData: AdData) = false

    companion object
}

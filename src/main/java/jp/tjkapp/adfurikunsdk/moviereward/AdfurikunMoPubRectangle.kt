/*
 * Adapts an Adfurikun rectangle ad to the MoPub BaseAd contract. load reads app_id from the ad
 * data extras, using an empty string when it is absent. It creates the rectangle on the context,
 * which must be an Activity, registers load and video listeners that both point back here, then
 * starts loading. Those listeners reach the protected MoPub listeners through loadListener and
 * interactionListener. getAdView returns the rectangle's view, and onInvalidate removes the
 * rectangle and drops it.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.content.Context
import android.view.View
import com.mopub.common.LifecycleListener
import com.mopub.mobileads.AdData
import com.mopub.mobileads.AdLifecycleListener
import com.mopub.mobileads.BaseAd

class AdfurikunMoPubRectangle : BaseAd() {

    internal val tag: String = AdfurikunMoPubRectangle::class.java.simpleName

    internal var rectangle: AdfurikunRectangle? = null

    // Exposes BaseAd's protected listeners to the rectangle listeners
    internal val loadListener: AdLifecycleListener.LoadListener?
        get() = mLoadListener

    internal val interactionListener: AdLifecycleListener.InteractionListener?
        get() = mInteractionListener

    override fun load(context: Context, adData: AdData) {
        AdfurikunRectangle(adData.extras["app_id"] ?: "", context as Activity).apply {
            rectangle = this
            setAdfurikunRectangleLoadListener(AdfurikunMoPubRectangleLoadListener().also { it.owner = this@AdfurikunMoPubRectangle })
            setAdfurikunRectangleVideoListener(AdfurikunMoPubRectangleVideoListener().also { it.owner = this@AdfurikunMoPubRectangle })
            load()
        }
    }

    override fun getAdView(): View? = rectangle?.rectangleView

    override fun onInvalidate() {
        rectangle?.remove()
        rectangle = null
    }

    override fun getLifecycleListener(): LifecycleListener? = null

    override fun getAdNetworkId() = ""

    override fun checkAndInitializeSdk(launcherActivity: Activity, adData: AdData) = false

    companion object
}

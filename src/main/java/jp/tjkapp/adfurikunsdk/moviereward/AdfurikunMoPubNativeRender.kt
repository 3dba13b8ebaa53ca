/*
 * Renders Adfurikun native ads inside the MoPub native ad pipeline. MoPub calls createAdView to
 * inflate the layout named by the ViewBinder's layoutId. It then calls renderAdView with that view
 * and an ad that passed supports. renderAdView looks up or builds a MoPubViewHolder for the view
 * in a WeakHashMap, so entries disappear once the view is garbage collected. It then swaps the
 * holder's container contents for the ad's own native view, makes the container visible and fills
 * the binder's extras from the ad. ViewBinder and its Builder carry the layout id and an extras
 * map from key to resource id.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mopub.nativeads.BaseNativeAd
import com.mopub.nativeads.MoPubAdRenderer
import com.mopub.nativeads.NativeRendererHelper
import com.mopub.nativeads.StaticNativeAd
import java.util.WeakHashMap

class AdfurikunMoPubNativeRender(private val viewBinder: ViewBinder) : MoPubAdRenderer<AdfurikunMoPubNativeAd.MoPubNative> {
    private var holders: WeakHashMap<View, MoPubViewHolder>? = WeakHashMap()

    /**
     * Applies the visibility to the holder's mainView only; a holder without a mainView is left
     * unchanged.
     */
    private fun setVisibility(holder: MoPubViewHolder, visibility: Int) {
        if (holder.mainView != null) {
            holder.mainView?.visibility = visibility
        }
    }

    /**
     * Removes every child of the container before adding the view from nativeAd.getNativeView(),
     * so a reused view never shows two ads. mainView must be a ViewGroup or the cast throws, and a
     * null holder only logs.
     */
    private fun updateViews(holder: MoPubViewHolder?, nativeAd: AdfurikunMoPubNativeAd.MoPubNative) {
        LogUtil.debug("adfurikun", "AdfurikunMoPubNativeRender updateViews")
        holder?.let {
            LogUtil.debug("adfurikun", "AdfurikunMoPubNativeRender updateViews video type:" + nativeAd.isVideo())
            (holder.mainView as ViewGroup).removeAllViews()
            val convertView = nativeAd.getNativeView()
            (holder.mainView as ViewGroup).addView(convertView)
        } ?: LogUtil.debug("adfurikun", "AdfurikunMoPubNativeRender updateViews failed")
    }

    override fun renderAdView(view: View, ad: AdfurikunMoPubNativeAd.MoPubNative) {
        LogUtil.debug("adfurikun", "AdfurikunMoPubNativeRender renderAdView")
        // Holders are cached per view, so a view that MoPub hands back again reuses its holder
        // instead of building a new one.
        var holder = holders?.get(view)
        if (holders == null || holder == null) {
            try {
                holder = MoPubViewHolder().fromViewBinder(view, viewBinder)
                holders?.put(view, holder)
            } catch (exception: Exception) {
                LogUtil.debug_e("adfurikun", "AdfurikunMoPubNativeRender renderAdView error", exception)
                exception.printStackTrace()
                MoPubViewHolder()
            }
            // complete vanilla populating our VH when we get the view the first time
        }

        holder?.let {
            updateViews(it, ad)
            setVisibility(it, View.VISIBLE)
        }

        // The ad must also be a StaticNativeAd or this cast throws. updateExtras pairs the
        // binder's extras keys with the ad's extras.
        NativeRendererHelper.updateExtras(view, viewBinder.extras, (ad as StaticNativeAd).extras)
    }

    override fun createAdView(context: Context, parent: ViewGroup?): View {
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false)
    }

    override fun supports(nativeAd: BaseNativeAd): Boolean {
        return nativeAd is AdfurikunMoPubNativeAd.MoPubNative
    }

    class MoPubViewHolder {
        var mainView: View? = null

        /**
         * Returns a new holder rather than this one. It stays empty when view or binder is null;
         * otherwise its mainView is the whole inflated view.
         */
        fun fromViewBinder(view: View?, viewBinder: ViewBinder?): MoPubViewHolder {
            val moPubViewHolder = MoPubViewHolder()
            LogUtil.debug("adfurikun", "MoPubViewHolder.fromViewBinder() status=> view:{" + (view != null) + "} binder:{" + (viewBinder != null) + '}'.toString())
            if (view == null || viewBinder == null) {
                return moPubViewHolder
            }
            try {
                LogUtil.debug_e("adfurikun", "MoPubViewHolder init ")
                moPubViewHolder.mainView = view
            } catch (exception: ClassCastException) {
                LogUtil.debug_e("adfurikun", "Could not cast from id in ViewBinder to expected View type", exception)
                return MoPubViewHolder()
            }
            return moPubViewHolder
        }
    }

    class ViewBinder(builder: Builder) {
        var layoutId: Int = builder.layoutId

        var extras: Map<String, Int> = builder.extras

        data class Builder(var layoutId: Int) {
            var extras: MutableMap<String, Int> = LinkedHashMap()

            fun addExtra(key: String, resourceId: Int): Builder {
                extras[key] = resourceId
                return this
            }

            fun addExtras(resourceIds: Map<String, Int>): Builder {
                // Replaces, rather than merges, any extras added earlier, storing a copy of the
                // given map.
                extras = HashMap(resourceIds)
                return this
            }

            /**
             * Runs after the property initializer above, so extras starts as an empty HashMap
             * whose key order is not insertion order.
             */
            init {
                extras = HashMap()
            }

            fun build(): ViewBinder {
                return ViewBinder(this)
            }
        }

    }
}

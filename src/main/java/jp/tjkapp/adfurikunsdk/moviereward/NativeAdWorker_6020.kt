/*
 * Adapts the MoPub native ad library to the NativeAdWorker contract under network key 6020.
 * initWorker reads the ad unit id from options, starts the MoPub SDK if it is not yet running, and
 * builds a MoPubNative bound to a shared network listener. preload then registers a static
 * renderer for the mopub_native_image_layout views and requests an ad. The listener keeps the
 * loaded NativeAd, which isPrepared reports and setup renders into a fresh white RelativeLayout
 * exposed as nativeAdView. setup and changeAdSize scale image, icon and text sizes from the
 * requested width and height, and destroy releases the ad and the loader.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.SdkInitializationListener
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.RequestParameters
import com.mopub.nativeads.ViewBinder

class NativeAdWorker_6020: NativeAdWorker() {

    companion object {
        /**
         * Bundle key in options that holds the MoPub ad unit id; isCheckParams and initWorker both
         * read it.
         */
        const val KEY_AD_UNIT_ID = "ad_unit_id"

        // Share of the ad height taken by each part of the layout
        private const val BREAKDOWN_IMAGE_AREA = 0.8
        private const val BREAKDOWN_BOTTOM_AREA = 0.2
        /**
         * Unlike the two area shares above, this one is a fraction of the image area's height and
         * sizes the square privacy icon.
         */
        private const val BREAKDOWN_PRIVACY_INFORMATION_ICON = 0.14
        /**
         * This and the next four values are fractions of the bottom area's base height computed in
         * resizeViews, not of the whole ad height.
         */
        private const val BREAKDOWN_ICON = 0.8
        private const val BREAKDOWN_BUTTON_AREA = 0.8
        private const val BREAKDOWN_CALL_TO_ACTION = 0.3
        private const val BREAKDOWN_TITLE = 0.4
        private const val BREAKDOWN_TEXT = 0.2
    }

    private var networkListener: MoPubNative.MoPubNativeNetworkListener? = null
    private var eventListener: NativeAd.MoPubNativeEventListener? = null
    private var mopubNative: MoPubNative? = null
    /**
     * Most recently loaded ad; a new load destroys the previous one before replacing it, and
     * isPrepared reports whether this is non-null.
     */
    private var nativeAd: NativeAd? = null
    /**
     * Container built anew by each setup call and returned as nativeAdView; it stays null until
     * setup runs.
     */
    private var nativeAdLayout: RelativeLayout? = null
    private var adUnitId: String? = null

    override val adNetworkName: String
        get() = "MoPub"

    override val adNetworkKey: String
        get() = "6020"

    /**
     * Releases the loaded ad and the loader after the base class's cleanup.
     */
    override fun destroy() {
        super.destroy()

        nativeAd?.destroy()
        mopubNative?.destroy()
    }

    override fun isProvideTestMode(): Boolean {
        return true
    }

    /**
     * Returns true only when the bundle is non-null and its ad unit id passes
     * isAdNetworkParamsValid; any exception while reading leaves the result false.
     */
    override fun isCheckParams(bundle: Bundle?): Boolean {
        var ret = false
        try {
            if (null != bundle) {
                val key = bundle.getString(KEY_AD_UNIT_ID)
                ret = isAdNetworkParamsValid(key)
            }
        } catch (e: Exception) {
        }
        return ret
    }

    override fun initWorker() {
        LogUtil.debug("adfurikun", "$logPrefix: init")
        // Without a current Activity the worker stays uninitialized and no failure is reported.
        val activity = currentActivity ?: return

        val adNetworkParams = options
        adUnitId = adNetworkParams?.getString(KEY_AD_UNIT_ID)
        if(!adUnitId.isNullOrBlank()) {
            // Skipped when MoPub already reports itself initialized; the loader below is created
            // either way, without waiting for onInitializationFinished.
            if (!MoPub.isSdkInitialized()) {
                MoPub.initializeSdk(
                    activity,
                    SdkConfiguration.Builder(
                        adUnitId ?: ""
                    ).build(),
                    object : SdkInitializationListener {
                        override fun onInitializationFinished() {
                            LogUtil.debug("adfurikun", "$logPrefix: SdkInitializationListener.onInitializationFinished")
                        }
                    })
            }

            mSdkVersion = "5.18.0"
            LogUtil.debug("adfurikun", "$logPrefix: >>>>>> sdk_version:${mSdkVersion}")
            // getNetworkListener always returns a listener, so the loader is built here; preload
            // acts only through mopubNative, so it depends on this step.
            getNetworkListener()?.apply {
                mopubNative = MoPubNative(activity, adUnitId ?: "", this)
            }
        } else {
            val message = "$logPrefix: init is failed. $KEY_AD_UNIT_ID is empty"
            LogUtil.debug_e("adfurikun", message)
            // A blank or missing id reports an init failure and leaves mopubNative null, so later
            // preload calls request nothing.
            notifyInitFail(message)
        }
    }

    override fun preload() {
        super.preload()

        // The renderer binds these view ids to the ad's assets; setup inflates the same layout, so
        // the ids used there and in the resize methods must match these.
        val viewBinder = ViewBinder.Builder(R.layout.mopub_native_image_layout)
            .mainImageId(R.id.mopub_native_main_image)
            .iconImageId(R.id.mopub_native_icon)
            .titleId(R.id.mopub_native_title)
            .textId(R.id.mopub_native_text)
            .privacyInformationIconImageId(R.id.mopub_native_privacy_information_icon)
            .callToActionId(R.id.mopub_native_call_to_action)
            .build()
        val adRenderer = MoPubStaticNativeAdRenderer(viewBinder)
        mopubNative?.registerAdRenderer(adRenderer)
        // The result arrives asynchronously through the network listener, not as a return value.
        mopubNative?.makeRequest(RequestParameters.Builder().build())
    }

    override fun isPrepared(): Boolean {
        val ret = (nativeAd != null)
        LogUtil.debug("adfurikun", "$logPrefix: try isPrepared: $ret")
        return ret
    }

    private fun getNetworkListener(): MoPubNative.MoPubNativeNetworkListener? {
        // Created on the first call and reused afterward, so every load on this worker reports to
        // the same listener.
        networkListener ?: let {
            networkListener = object : MoPubNative.MoPubNativeNetworkListener {

                override fun onNativeLoad(nativeAd: NativeAd?) {
                    LogUtil.debug(
                        "adfurikun",
                        "$logPrefix: MoPubNativeNetworkListener.onNativeLoad"
                    )
                    // A non-null ad destroys and replaces the previous one before success is
                    // reported with the ad's unit id; a null ad is treated as a load failure.
                    nativeAd?.let {
                        this@NativeAdWorker_6020.nativeAd?.destroy()
                        this@NativeAdWorker_6020.nativeAd = nativeAd
                        notifyLoadSuccess(AdfurikunNativeAdInfo(this@NativeAdWorker_6020, adNetworkKey, it.adUnitId))
                    } ?: let {
                        val error = AdNetworkError(adNetworkKey)
                        notifyLoadFail(error)
                    }
                }

                override fun onNativeFail(errorCode: NativeErrorCode?) {
                    LogUtil.debug(
                        "adfurikun",
                        "$logPrefix: MoPubNativeNetworkListener.onNativeFail errorCode=${errorCode?.name}"
                    )
                    // The error code is only logged; every failure is reported with the same
                    // network-key error.
                    val error = AdNetworkError(adNetworkKey)
                    notifyLoadFail(error)
                }
            }
        }

        return networkListener
    }

    override val nativeAdView: View?
        get() = nativeAdLayout

    override fun setup(width: Int, height: Int) {
        val activity = currentActivity ?: return
        // The previous container is emptied and detached from its parent so repeated setup calls
        // leave no stale views behind.
        nativeAdLayout?.let {
            it.removeAllViews()
            (it.parent as? ViewGroup)?.removeView(it)
        }
        nativeAdLayout = RelativeLayout(activity)
        nativeAdLayout?.let {
            it.setBackgroundColor(Color.WHITE)

            val inflater = LayoutInflater.from(activity)
            val adView = inflater.inflate(R.layout.mopub_native_image_layout, null)

            // With no loaded ad the new container stays empty, but nativeAdView still returns it.
            nativeAd?.let { ad ->
                val renderedAdView = ad.createAdView(activity, adView as ViewGroup)
                ad.prepare(renderedAdView)
                ad.renderAdView(renderedAdView)

                val parentLayout = renderedAdView.findViewById<RelativeLayout>(R.id.mopub_native_parent)
                parentLayout?.let { layout ->
                    val newLayoutParam = RelativeLayout.LayoutParams(
                        width,
                        height
                    )
                    // The rendered view is sized first, then its children, so the resize math
                    // works from the requested size rather than the layout's defaults.
                    renderedAdView.layoutParams = newLayoutParam
                    resizeImages(layout, height)
                    resizeViews(layout, width, height)
                }
                // Each setup call sets a fresh event listener, which routes impressions to the
                // viewability checker and clicks to notifyClick.
                getEventListener()?.let {
                    ad.setMoPubNativeEventListener(it)
                }
                it.addView(renderedAdView)
            }
        }
    }

    override fun changeAdSize(width: Int, height: Int) {
        // Does nothing until setup has built a rendered layout that contains the parent view.
        val parentLayout = nativeAdLayout?.findViewById<RelativeLayout?>(R.id.mopub_native_parent) ?: return
        parentLayout.let { layout ->
            val newLayoutParam = RelativeLayout.LayoutParams(
                width,
                height
            )
            layout.layoutParams = newLayoutParam
            resizeImages(layout, height)
            resizeViews(layout, width, height)
        }
    }

    private fun resizeViews(parent: RelativeLayout, width: Int, height: Int) {
        // The bottom area grows with how much wider than 16:9 the ad is; for example, 320x90 gives
        // an aspect factor of 2 and a baseHeight of 90*0.2*2 = 36, so the icon and button become
        // 28 px and the call-to-action, title and text sizes become 10.8, 14.4 and 7.2 px.
        val baseHeight = height * BREAKDOWN_BOTTOM_AREA * getAspectRatio(width, height)
        val bottomArea = parent.findViewById<RelativeLayout?>(R.id.mopub_native_bottom_area)
        bottomArea?.let {
            val param = bottomArea.layoutParams
            param.height = baseHeight.toInt()
            bottomArea.layoutParams = param
        }
        val icon = parent.findViewById<ImageView?>(R.id.mopub_native_icon)
        icon?.let {
            val param = icon.layoutParams
            val newImageSize = (baseHeight * BREAKDOWN_ICON).toInt()
            param.width = newImageSize
            param.height = newImageSize
        }
        val callToAction = parent.findViewById<TextView?>(R.id.mopub_native_call_to_action)
        callToAction?.let {
            val param = callToAction.layoutParams
            param.height = (baseHeight * BREAKDOWN_BUTTON_AREA).toInt()
            callToAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, (baseHeight * BREAKDOWN_CALL_TO_ACTION).toFloat())
        }
        val title = parent.findViewById<TextView?>(R.id.mopub_native_title)
        title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, (baseHeight * BREAKDOWN_TITLE).toFloat())
        val text = parent.findViewById<TextView?>(R.id.mopub_native_text)
        text?.setTextSize(TypedValue.COMPLEX_UNIT_PX, (baseHeight * BREAKDOWN_TEXT).toFloat())

    }

    private fun resizeImages(parent: RelativeLayout, height: Int) {
        // The main image takes 80% of the height, so 90 px gives 72 px, and the privacy icon is
        // 14% of that, 10 px after truncation.
        val baseHeight = (height * BREAKDOWN_IMAGE_AREA).toInt()
        val mainImage = parent.findViewById<ImageView?>(R.id.mopub_native_main_image)
        mainImage?.let {
            // Fresh params replace the view's own, so any RelativeLayout rules the layout file set
            // on the main image no longer apply.
            val param = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, baseHeight)
            mainImage.layoutParams = param
        }
        val infoIcon = parent.findViewById<ImageView?>(R.id.mopub_native_privacy_information_icon)
        infoIcon?.let {
            val newSize = (baseHeight * BREAKDOWN_PRIVACY_INFORMATION_ICON).toInt()
            val param = infoIcon.layoutParams
            param.width = newSize
            param.height = newSize
            infoIcon.layoutParams = param
        }
    }

    // Ratio of the ad's aspect to the 16:9 layout it was designed for
    private fun getAspectRatio(width: Int, height: Int): Float {
        // A zero or negative side falls back to 1, so the bottom area is then sized from height
        // alone and no division by zero occurs.
        return if(width > 0 && height > 0) {
            val windowRatio: Float = (width.toFloat() / height)
            // For example, 1600x900 yields 1, and 320x90 yields 3.56 / 1.78 = 2.
            val originalRatio = 16f / 9f
            return (windowRatio / originalRatio)
        } else {
            return 1f
        }
    }

    private fun getEventListener(): NativeAd.MoPubNativeEventListener? {
        // Builds a new listener on every call and overwrites the stored one; onImpression starts
        // the viewability check rather than reporting the impression directly.
        eventListener = object : NativeAd.MoPubNativeEventListener {
            override fun onImpression(view: View?) {
                LogUtil.debug("adfurikun", "$logPrefix: MoPubNativeEventListener.onImpression")
                createViewableChecker()
            }

            override fun onClick(view: View?) {
                LogUtil.debug("adfurikun", "$logPrefix: MoPubNativeEventListener.onClick")
                notifyClick()
            }
        }

        return eventListener
    }

}

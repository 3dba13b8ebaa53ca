/*
 * Connects the MoPub SDK to the LightAdWorker base class, showing either a native ad or a banner
 * 250 high, depending on isNativeAd(). initWorker reads the ad unit id from options, starts the
 * SDK if it is not yet initialised and, in native mode, builds the loader. preload then requests
 * an ad, and the listener getters store the result and call notifyLoadSuccess or notifyLoadFail.
 * In native mode setup renders the stored ad into a white container sized to the given width and
 * height, while for banners play starts the viewable check. The calls must run in the order
 * initWorker, preload, a successful load, then setup; destroy releases every held SDK object.
 */
package jp.tjkapp.adfurikunsdk.moviereward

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
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.RequestParameters
import com.mopub.nativeads.ViewBinder

class LightAdWorker_6020: LightAdWorker() {

    companion object {
        /**
         * Bundle key for the ad unit id, read by both initWorker and isCheckParams.
         */
        const val KEY_AD_UNIT_ID = "ad_unit_id"
    }

    /**
     * Set only in initWorker; while it is null or blank, preload does nothing and onBannerLoaded
     * accepts no banner.
     */
    private var adUnitId: String? = null
    /**
     * Built in initWorker only in native mode; preload registers the renderer on it and sends
     * requests through it.
     */
    private var nativeAdLoader: MoPubNative? = null
    /**
     * Latest loaded native ad; isPrepared checks it in native mode, and each new load destroys the
     * one it replaces.
     */
    private var nativeAd: NativeAd? = null
    private var networkListener: MoPubNative.MoPubNativeNetworkListener? = null
    private var nativeEventListener: NativeAd.MoPubNativeEventListener? = null

    /**
     * Holds a banner only after onBannerLoaded accepted it, while pendingRectangleView holds the
     * one still loading.
     */
    private var rectangleView: MoPubView? = null
    private var pendingRectangleView: MoPubView? = null
    private var bannerAdListener: MoPubView.BannerAdListener? = null
    private var containerLayout: RelativeLayout? = null

    /**
     * Builds one banner listener lazily and reuses it for every MoPubView created in preload.
     */
    private val bannerAdListenerForRectangle: MoPubView.BannerAdListener
        get() {
            if (bannerAdListener == null) {
                bannerAdListener = object : MoPubView.BannerAdListener {
                    override fun onBannerClicked(banner: MoPubView?) {
                        LogUtil.debug("adfurikun", "$logPrefix: BannerAdListener.onBannerClicked adUnitId=${banner?.adUnitId}")
                        notifyClick()
                    }

                    override fun onBannerCollapsed(banner: MoPubView?) {
                        LogUtil.debug("adfurikun", "$logPrefix: BannerAdListener.onBannerCollapsed adUnitId=${banner?.adUnitId}")
                    }

                    override fun onBannerExpanded(banner: MoPubView?) {
                        LogUtil.debug("adfurikun", "$logPrefix: BannerAdListener.onBannerExpanded adUnitId=${banner?.adUnitId}")
                    }

                    override fun onBannerLoaded(banner: MoPubView) {
                        LogUtil.debug("adfurikun", "$logPrefix: BannerAdListener.onBannerLoaded adUnitId=${banner.adUnitId}")
                        // Only keep the banner that was requested for the current ad unit
                        if (!adUnitId.isNullOrBlank() && adUnitId == banner.adUnitId) {
                            rectangleView = banner
                            pendingRectangleView = null
                            // The info carries the banner's own ad unit id, which equals adUnitId
                            // once the check above has passed.
                            val adInfo = AdfurikunRectangleAdInfo(null, adNetworkKey, banner.adUnitId)
                            notifyLoadSuccess(adInfo)
                        }
                    }

                    override fun onBannerFailed(banner: MoPubView?, errorCode: MoPubErrorCode?) {
                        LogUtil.debug("adfurikun", "$logPrefix: BannerAdListener.onBannerFailed adUnitId=${banner?.adUnitId}, errorCode=${errorCode?.name}")
                        // A failure is reported whatever the banner's ad unit id, and
                        // pendingRectangleView keeps the failed view until the next preload or
                        // destroy.
                        notifyLoadFail(AdNetworkError(adNetworkKey, errorMessage = errorCode?.name))
                    }
                }
            }
            return bannerAdListener as MoPubView.BannerAdListener
        }

    /**
     * Unlike the other two getters, this one makes a new listener object on each read and
     * overwrites the field; setup reads it once per call.
     */
    private val nativeEventListenerForNative: NativeAd.MoPubNativeEventListener
        get() {
            nativeEventListener = object : NativeAd.MoPubNativeEventListener {
                override fun onImpression(view: View?) {
                    LogUtil.debug("adfurikun", "$logPrefix: MoPubNativeEventListener.onImpression")
                    // For native ads the impression starts the viewable check, while for banners
                    // play() starts it instead.
                    createViewableChecker()
                }

                override fun onClick(view: View?) {
                    LogUtil.debug("adfurikun", "$logPrefix: MoPubNativeEventListener.onClick")
                    notifyClick()
                }
            }
            return nativeEventListener as NativeAd.MoPubNativeEventListener
        }

    private val networkListenerForNative: MoPubNative.MoPubNativeNetworkListener
        get() {
            if (networkListener == null) {
                networkListener = object : MoPubNative.MoPubNativeNetworkListener {
                    override fun onNativeLoad(nativeAd: NativeAd?) {
                        LogUtil.debug("adfurikun", "$logPrefix: MoPubNativeNetworkListener.onNativeLoad")

                        // A null ad from the SDK is reported as a failure with no error message.
                        nativeAd?.let { nAd ->
                            this@LightAdWorker_6020.nativeAd?.destroy()
                            this@LightAdWorker_6020.nativeAd = nAd
                            val adInfo = AdfurikunNativeAdInfo(null, adNetworkKey, nAd.adUnitId)
                            notifyLoadSuccess(adInfo)
                        } ?: run {
                            notifyLoadFail(AdNetworkError(adNetworkKey))
                        }
                    }

                    override fun onNativeFail(errorCode: NativeErrorCode?) {
                        LogUtil.debug("adfurikun", "$logPrefix: MoPubNativeNetworkListener.onNativeFail errorCode=${errorCode?.name}")
                        // The error code is only logged; the reported error carries just the
                        // network key.
                        notifyLoadFail(AdNetworkError(adNetworkKey))
                    }
                }
            }
            return networkListener as MoPubNative.MoPubNativeNetworkListener
        }

    override fun initWorker() {
        LogUtil.debug("adfurikun", "$logPrefix: init")

        // With no current activity nothing is set, so adUnitId stays null and later preload calls
        // do nothing.
        currentActivity?.let {activity ->
            adUnitId = options?.getString(KEY_AD_UNIT_ID)
            if (adUnitId.isNullOrBlank()) {
                LogUtil.debug_e("adfurikun", "$logPrefix: init is failed. ad_unit_id is empty")
            } else {
                // The SDK is initialised only if it is not already; the callback only logs, and
                // preload does not wait for it.
                if (!MoPub.isSdkInitialized()) {
                    val sdkConfiguration = SdkConfiguration.Builder(adUnitId ?: "").build()
                    MoPub.initializeSdk(activity, sdkConfiguration, object : SdkInitializationListener {
                        override fun onInitializationFinished() {
                            LogUtil.debug("adfurikun", "$logPrefix: SdkInitializationListener.onInitializationFinished")
                        }
                    })
                }
                mSdkVersion = "5.18.0"

                LogUtil.debug("adfurikun", "$logPrefix: >>>>>> sdk_version:${mSdkVersion}")

                // Only native mode uses a loader, while banner mode builds a new MoPubView on each
                // preload.
                if (isNativeAd()) {
                    networkListenerForNative?.let { listener ->
                        nativeAdLoader = MoPubNative(activity, adUnitId ?: "", listener)
                    }
                }
            }
        }
    }

    override fun isPrepared(): Boolean {
        // Native mode is ready once a native ad is stored, and banner mode once onBannerLoaded has
        // stored a banner.
        val is_prepared = if(isNativeAd()) nativeAd != null else rectangleView != null
        LogUtil.debug("adfurikun", "$logPrefix: try isPrepared: $is_prepared")
        return is_prepared
    }

    override fun play() {
        super.play()
        // The flag stops repeated play calls from starting more checkers while it stays set.
        if (!isNativeAd() && rectangleView != null && !isViewableCheckStarted()) {
            setViewableCheckStarted(true)
            createViewableChecker()
        }
    }

    override fun preload() {
        if (!adUnitId.isNullOrBlank()) {
            currentActivity?.let { activity ->
                if (isNativeAd()) {
                    // The binder maps view ids in this layout to ad fields; setup inflates the
                    // same layout, so the ids must stay in step.
                    ViewBinder.Builder(R.layout.mopub_native_image_layout)
                        .mainImageId(R.id.mopub_native_main_image)
                        .iconImageId(R.id.mopub_native_icon)
                        .titleId(R.id.mopub_native_title)
                        .textId(R.id.mopub_native_text)
                        .privacyInformationIconImageId(R.id.mopub_native_privacy_information_icon)
                        .callToActionId(R.id.mopub_native_call_to_action)
                        .build()
                        .let { viewBinder ->
                            nativeAdLoader?.registerAdRenderer(MoPubStaticNativeAdRenderer(viewBinder))
                            // The request carries no extra parameters; its result arrives in
                            // networkListenerForNative.
                            nativeAdLoader?.makeRequest(RequestParameters.Builder().build())
                        }
                } else {
                    // The previous banner, loaded or still loading, is destroyed and cleared
                    // first, so isPrepared reports false until the new request loads.
                    rectangleView?.destroy()
                    rectangleView = null
                    pendingRectangleView?.destroy()
                    // The view is held as pending until onBannerLoaded reports it
                    MoPubView(activity).apply {
                        pendingRectangleView = this
                        setAdUnitId(this@LightAdWorker_6020.adUnitId ?: "")
                        setAdSize(MoPubView.MoPubAdSize.HEIGHT_250)
                        bannerAdListenerForRectangle?.let {listener ->
                            setBannerAdListener(listener)
                            // With autorefresh off the banner does not reload itself, so each new
                            // ad comes only from another preload.
                            setAutorefreshEnabled(false)
                            loadAd()
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when options hold an ad unit id that isAdNetworkParamsValid accepts; null
     * options or any thrown exception give false.
     */
    override fun isCheckParams(options: Bundle?): Boolean {
        try {
            options?.let { opts ->
                return isAdNetworkParamsValid(opts.getString(KEY_AD_UNIT_ID))
            }
        } catch (e: Exception) {
        }
        return false
    }

    override val adNetworkKey: String
        get() = "6020"

    override val adNetworkName: String
        get() = "MoPub"

    /**
     * Compares the width-to-height ratio with 16:9. For example, 640x360 gives 1.0 and 320x240
     * gives 1.333/1.778 = 0.75; a zero or negative side gives 1.0.
     */
    private fun aspectRatio(width: Int, height: Int): Float {
        return if (width > 0 && height > 0) {
            ((width.toFloat() /height)/1.7777778f)
        } else {
            1.0f
        }
    }

    private fun scaleNativeAdViews(parentLayout: RelativeLayout, width: Int, height: Int) {
        // The bottom strip is 20% of the height, scaled by aspectRatio. For 640x360 it is 72 px,
        // which makes the icon and button 57 px high, the button text 21.6 px, the title 28.8 px
        // and the body text 14.4 px.
        val bottom_height = height * 0.2 *aspectRatio(width, height)

        parentLayout.findViewById<RelativeLayout>(R.id.mopub_native_bottom_area)?.let {
            it.layoutParams.apply {
                this.height = bottom_height.toInt()
                it.layoutParams = this
            }
        }

        parentLayout.findViewById<ImageView>(R.id.mopub_native_icon)?.let {
            it.layoutParams.apply {
                this.height = (bottom_height*0.8).toInt()
                this.width = this.height
            }
        }

        parentLayout.findViewById<TextView>(R.id.mopub_native_call_to_action)?.let {
            it.layoutParams.apply {
                this.height = (bottom_height*0.8).toInt()
            }
            // Text sizes are given in raw pixels, so they follow the pixel sizes passed in and not
            // the density.
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, (bottom_height * 0.3).toFloat())
        }

        parentLayout.findViewById<TextView>(R.id.mopub_native_title)?.let {
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, (bottom_height * 0.4).toFloat())
        }

        parentLayout.findViewById<TextView>(R.id.mopub_native_text)?.let {
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, (bottom_height * 0.2).toFloat())
        }

    }

    private fun sizeNativeImages(parentLayout: RelativeLayout, width: Int, height: Int) {
        // The main image takes 80% of the height at full width, and the privacy icon is a square
        // 14% of that. A height of 360 gives 288 and 40.
        val main_height =  (height * 0.8).toInt()

        parentLayout.findViewById<ImageView>(R.id.mopub_native_main_image)?.let {
            val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, main_height)
            it.setLayoutParams(lp)

        }
        parentLayout.findViewById<ImageView>(R.id.mopub_native_privacy_information_icon)?.let {
            val pi_width = (main_height * 0.14).toInt()
            it.layoutParams.apply {
                this.width = pi_width
                this.height = pi_width
                it.layoutParams = this
            }
        }
    }

    /**
     * Only native mode builds a view here; in banner mode adView hands back the loaded banner as
     * it is.
     */
    override fun setup(width: Int, height: Int) {
        super.setup(width, height)
        if (isNativeAd()) {
            currentActivity?.let { activity ->

                containerLayout?.let {
                    // The old container is emptied and detached so that a repeated setup does not
                    // leave the previous ad attached elsewhere.
                    it.removeAllViews()
                    (it.parent as? ViewGroup)?.removeView(it)
                }

                containerLayout = RelativeLayout(activity).apply {
                    setBackgroundColor(Color.WHITE)
                }

                // Inflated without a parent, so the ad view gets its layout params only from the
                // resize step below.
                val view = LayoutInflater.from(activity).inflate(R.layout.mopub_native_image_layout, null)

                nativeAd?.let { nativeAd ->

                    val nativeAdView = nativeAd.createAdView(activity, view as ViewGroup)
                    // The ad is prepared and rendered before resizing, so the sizes apply to the
                    // filled-in views.
                    nativeAd.prepare(nativeAdView)
                    nativeAd.renderAdView(nativeAdView)

                    // サイズを調整してみる
                    nativeAdView.findViewById<RelativeLayout>(R.id.mopub_native_parent)?.let {
                        // The requested size goes on the whole ad view, and the child views are
                        // then sized from the same width and height.
                        var adResizeLp = RelativeLayout.LayoutParams(width, height)
                        nativeAdView.layoutParams = adResizeLp

                        sizeNativeImages(it, width, height)
                        scaleNativeAdViews(it, width, height)
                    }

                    // The event listener is attached after rendering, and from then on impression
                    // and click callbacks reach this worker.
                    nativeEventListenerForNative?.let {
                        nativeAd.setMoPubNativeEventListener(it)
                    }

                    // When no native ad is stored, the container stays empty and white.
                    containerLayout?.let {
                        it.addView(nativeAdView)
                    }
                }
            }
        }
    }

    /**
     * Native mode returns the container, which is null before the first setup; banner mode returns
     * only the accepted banner, never the pending one.
     */
    override val adView: View?
        get() = if (isNativeAd()) containerLayout else rectangleView

    override fun isProvideTestMode(): Boolean = false

    /**
     * Unlike setup, this resizes the mopub_native_parent found inside the container, not the outer
     * ad view.
     */
    override fun changeAdSize(width: Int, height: Int) {
        super.changeAdSize(width, height)
        if (isNativeAd()) {
            containerLayout?.findViewById<RelativeLayout>(R.id.mopub_native_parent)?.let {
                var adResizeLp = RelativeLayout.LayoutParams(width, height)
                it.layoutParams = adResizeLp

                sizeNativeImages(it, width, height)
                scaleNativeAdViews(it, width, height)
            }
        }
    }

    override fun destroy() {
        // The banners, the native ad and its loader are destroyed before the base class tears down.
        rectangleView?.destroy()
        pendingRectangleView?.destroy()
        nativeAd?.destroy()
        nativeAdLoader?.destroy()
        super.destroy()
    }
}

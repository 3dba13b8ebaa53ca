/*
 * Shows a series of prepared image files as one rotating native ad inside an inflated layout,
 * using the shared worker in the companion object. Construction inflates the layout, copies the
 * worker's prepared file list and shows the first file; if that fails, it reports failedPlaying
 * and tears itself down. After movieStart, a main-thread handler steps through the remaining files
 * at even intervals and calls finishPlaying once the list runs out. pause saves the time left
 * until the next step, resume reschedules from it, and destroy stops the timer and releases the
 * current image resources.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

class AdfurikunInHouseNativeAd(private val mContext: Context) {

    /**
     * Created only when setup succeeds and set to null by destroy, so after a failed setup or
     * destroy, every postDelayed call here does nothing.
     */
    private var handler: Handler? = null
    private var drawable: Drawable? = null
    private var animatedDrawable: AnimatedImageDrawable? = null
    /**
     * Holds an open stream on the file for the pre-Android-P GIF path; it stays open while the GIF
     * plays and is closed by the next showAd or by destroy.
     */
    private var gifStream: InputStream? = null

    var mainView: View? = null
    private var privacyIcon: ImageView? = null
    private var contentFrame: FrameLayout? = null
    private var currentAdView: AdfurikunRewardAdView? = null

    /**
     * Index into prepareAdList of the file now shown; setupAd shows index 0, and each timer tick
     * moves it on by one.
     */
    private var adChangeCount: Int = 0
    private var adChangeTask: Runnable? = null
    private var adChangeInterval: Long = 0L
    /**
     * Wall-clock time when the pending change is due; pause subtracts the current time from it to
     * get remainingTime.
     */
    private var adChangeNextTime: Long = 0L
    private var remainingTime: Long = 0L
    private var prepareAdList: ArrayList<File> = ArrayList()


    init {
        if (!setupAd()) {
            // Also reached when sAdNetworkWorker is null, because the list is then empty and
            // setupAd returns false; the safe call makes the report a no-op in that case.
            sAdNetworkWorker?.failedPlaying()
            destroy()
        } else {
            handler = Handler(Looper.getMainLooper())
        }
    }

    private fun startAdChange() {
        val adCount = prepareAdList.size
        if (adCount > 1) {
            // Spreads the close time evenly over all files; for example, 15 close seconds and 3
            // files give 15 * 1000 / 3 = 5000 ms. The first file already counts as shown, so ticks
            // at 5 s and 10 s show files 1 and 2, and the tick at 15 s finds no file left and
            // calls finishPlaying.
            adChangeInterval = (sAdNetworkWorker?.getCloseSec() ?: 5) * 1000L / adCount
            adChangeTask = Runnable {
                adChangeCount += 1
                if (prepareAdList.size > adChangeCount) {
                    val file = prepareAdList[adChangeCount]
                    showAd(file)
                    // Going through adChangeTask means that once destroy() has set it to null, a
                    // task that is already running does not post again.
                    adChangeTask?.let {
                        remainingTime = adChangeInterval
                        adChangeNextTime = System.currentTimeMillis() + remainingTime
                        handler?.postDelayed(it, adChangeInterval)
                    }
                } else {
                    sAdNetworkWorker?.finishPlaying()
                }
            }
            adChangeTask?.let {
                remainingTime = adChangeInterval
                adChangeNextTime = System.currentTimeMillis() + remainingTime
                handler?.postDelayed(it, adChangeInterval)
            }
        }

    }

    private fun cancelAdChange(isRemaining: Boolean = false) {
        if (isRemaining) {
            // Only pause passes true; resume's own cancel keeps the value saved here, or the full
            // interval if there was no pause.
            remainingTime = adChangeNextTime - System.currentTimeMillis()
        }
        adChangeTask?.let { handler?.removeCallbacks(it) }
    }

    fun destroy() {
        cancelAdChange()
        handler = null
        adChangeTask = null
        drawable = null
        animatedDrawable?.stop()
        animatedDrawable = null
        GlossomAdsUtils.close(gifStream)
        gifStream = null
        currentAdView?.destroy()
    }

    fun resume() {
        // Removes any pending post first, so calling resume twice does not leave two timers
        // running.
        cancelAdChange()
        resumeAdChange()
    }

    fun movieStart() {
        startAdChange()
    }

    fun pause() {
        cancelAdChange(true)
    }

    private fun showAd(file: File): Boolean {
        var result = false
        try {
            // Every resource of the previous file is released before decoding the next, so at most
            // one of drawable, animatedDrawable and gifStream is set afterwards.
            animatedDrawable?.stop()
            currentAdView?.destroy()
            animatedDrawable = null
            GlossomAdsUtils.close(gifStream)
            gifStream = null
            drawable = null
            if (AdfurikunAdDownloadManager.getFileExtensionSuffix(file.name) == "gif") {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    var src: ImageDecoder.Source = ImageDecoder.createSource(file)
                    var d: Drawable = ImageDecoder.decodeDrawable(src)
                    // A GIF with a single frame does not decode to AnimatedImageDrawable; it is
                    // shown as a static drawable.
                    if (d is AnimatedImageDrawable) {
                        animatedDrawable = d
                    } else {
                        drawable = d
                    }
                } else {
                    // Below Android P, ImageDecoder is not available, so the raw stream is handed
                    // to the ad view's own GIF playback further down.
                    gifStream = FileInputStream(file)
                }
            } else {
                // Drawable.createFromPath returns null for a file it cannot decode; then no branch
                // below sets result, and the empty view is still added.
                drawable = DrawableWrapper.createFromPath(file.absolutePath)
            }

            contentFrame?.let {
                it.removeAllViews()
                val adView = AdfurikunRewardAdView(mContext)
                // Checked in the order static drawable, animated drawable, stream; the first
                // non-null one is shown and sets result to true.
                drawable?.let { d ->
                    adView.setImageDrawable(d)
                    result = true
                } ?: animatedDrawable?.let { d ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        adView.setImageDrawable(d)
                        animatedDrawable?.start()
                        result = true
                    }
                } ?: gifStream?.let { gifStream ->
                    adView.playGifImage(gifStream)
                    result = true
                }
                adView.setOnClickListener { }
                it.addView(adView)
                // Only the value returned for the first file matters: init reacts to it, while
                // timer ticks ignore it.
                currentAdView = adView
            }
        } catch (e: Exception) {
        }
        return result
    }

    private fun setupAd(): Boolean {
        var prepareResult: Boolean
        // Inflated with no parent; the caller gets the view through mainView and must attach it.
        var mainContentView = LayoutInflater.from(mContext).inflate(R.layout.adfurikun_native_ad, null)
        mainView = mainContentView
        mainContentView?.let {
            contentFrame = it.findViewById(R.id.fl_main_content)
            privacyIcon = it.findViewById(R.id.iv_privacy_policy_icon)
        }
        setupPrivacyPolicyIcon()

        // The files are copied into this object's own list before the worker's list is cleared, so
        // they stay available for the later timer ticks.
        val preparedAds = sAdNetworkWorker?.preparedAdList() ?: ArrayList()
        prepareAdList.addAll(preparedAds)
        sAdNetworkWorker?.preparedAdList()?.clear()
        prepareResult = false
        if (prepareAdList.isNotEmpty()) {
            prepareResult = showAd(prepareAdList[0])
        }
        return prepareResult
    }

    private fun setupPrivacyPolicyIcon() {
        privacyIcon?.let {
            val logoBase64 =
                "iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAYAAACM/rhtAAAL90lEQVR4AbVZBVRcSdPtz2Xdd+PuLkRxIkjcBYisu7tr3D24hfBj6x53wbLEE2zCMMjgMsLcv+4H6cNGyGqfcx8v3dW37uuuapmoX1IA/FXwN4EiQkN3/ttoLHIrLja/UVJamlBaWppqNpeWlJSY6wm+s45ttKFt6M6d/xYoglyNnOpGuKHBsWPH/iFQxLlzOT2KikqWlZjNF0rLKlBsrsaZC4XYe/gCEr9KQ0T8YRB8Zx3baENb9jFJX3IIFKG5m8F1G/iFjVCnT+e2MJmKNsnIWMsq6rDn0HksWr/DMfHJeNs/xkdalXuYXeBQnmEg+M66v0sbbWjLPuxLDnKRU6D9/NoR1NOZYzAGlJSUmkke/0UKpj2dYFWjw+1qbISjx/RojAjYBrd5sXCbfwWkjm20oS37sC85yEXOHIMpQKAI7fMKNCvuUn5RkMVaj4PHL2LOC0lW5RLm6Dw1Gs6BsXBtFDBk7jY4XQdsow1t2Yd9yUEucpKbPgSKoO9mBcaJgUBJ+YvRVPKVxQZExh+xqTER9naTo+AuIzMyIJaOfxPYlxzkIie56YO+6FOgNVyGfmkaB/nSoaq2Hos27rAo1zAHiV1kFJzmaGe/GeQgFznJvVh80Bd9ChRBLVeOoK7MkyGvs6FB3Mgwh8eC7Rjmr6fsDwG5yEluNTIU9EWf9C24SqBO9xxDsX+NxYEITqtbgzgS/pmgD/qiT/q+mGMKEGhNWm2KpL2xuMy871iWxEe4ncEtX9mELAZDBcP8G8B/E1c5ZZ22E8zVYH+2yTQTl+0aEkmNDbfTt0k0UItAUZvOHEOBeVNRuRWzn0+ytpcgdg7UMddANicaTrMi0GdqGPpPD8eQ2ZFSH32FSNrFYPDsKPSbHi62oegzJUQQzL8YMD0Uw2dHwDUgCi4B0eyPwWLPmOwgPumbGqhFoKiND5V5ztjDWFRui/08Dco1tN59/nYtjk6dxOGgGWHoNG4j+k9aj57j16P7hC0UfIXIBnEDRUj/yZvQZ/xa9PZbRaCX4AGvFVD9l0J1FDivxYjZ4RjpL9yzo5nd9O2ghoLiCis1CZTiw2AqW2Yqs2Pq04nWrlOjMKLJUkIBznMjofqtwLc/psi2VYkCkxlvL0oQJ+vgHBCtp2u4TGn3KWEYHRiMs+cNKCouQ76xWCM7x4j0E+fx5bdH8PpHEnu9FuNfozYIf4SEQDToe6os5tRCTQKluPHnF1Vc+OFAFrjac2qbTtkI/2i089sC38CNqK6uxeVy+NgpqA6L4CLk/AjaU2CnCcHwCdyMqqoaNFfq6+txIvMiZj++VTJ5NUWKrxjREGanFmriAUNlGUvdjOY6fLBup0MC1cF4EGc69twkXlTnpYiO2wkWu90OFgqY9ehmPOC9CcPl653kYxoEBmGs/wbZysrAUlxciu0JO5D42V589+MxikJtbZ0WWlFRhSdfjYByXQvP+dGSoGEOaqEmalOGwuo38opsGP9Egq1n496qA54jMzMUasRSXMy6BBabzQa7fD1LXOIeqDaL4RYYJbEXrQV6U6C5HCxZ2Zeg1PNQ934A1f4TmdaP8eCzQTh5OluLzDOYcJfHcgyeHoLe0yNBLXnFNlCbMhRXJ6SdLcOtcvIYTnFNRo+ZpoavwTuL4sApYdl3IBU5uUaw5OQV4Fa3ZRgwLRhD51BgtBZobhRI294+y+A8Kxiu/uFwnhMmnKugur8v4vO1yKCI70T8CnjMi8Et4yOsaWdLKTBBGYpqUr87kAvlEWp3bbKdMa5c/COhWnyC/Yd+0kSPP78OX393ECwOhwPvLfk/qMGr5GOiwEDvNP5qgS09l2HgtBAM4WowKwqjF0RJ/C7G8nVJmjct4zxUjyXwnCdt7iF2aqI2lWuqLon5/CcKdLjq5YXxFI22vpvhG7ABZeWVYCkwFUPd+RI+WBKjiQ8clr73fyyjEyGjGCUCt14lsJXXci49HOWGxVnsWnpvBGO4sqoaLIZLhejsvQoj5oSLlhAHNVGbyjHV1G/dfhzKKxSu82MZ7A3JEcivXIqI2B1aTNJnEnPqMahur+tpLpcgn7xwI9r4boKzrGkdmxM4tzHb5W/HcVvgPXedtjMVmjF08tqGmB8VAmqiNpVdUFu/5X8CwxyXBTI5hs0Kgxq0GOcuGMBisVrx4ZJITF+wAl5TP8YPOw5r4cxw1XEJPAIj0YGOmx9BERiFVj6bMPWhjcximvFciB6+q2SnCedgOagpu0AEyqMk6vNMKM/QegrUySEr/esfxurk4PLC5aGuzoJagfyVuoa2bBFxs+tSDJkRjM7jKXD9zwS28GQihcCpMQY9GGdOK/Du4u1gHLP8dPIiVN/GGPQMqY+WKaY2lV1oSf16fx4FMkmgk6PdIuzZn6GTofniADNdDV2FPpO2YOzcnwvs5bMczrND4C4j7BYQgd4TN0Op15GSdlYzxCZI+HRaitELYxiDdmqiNpVlqks4eroCd0lqc5lhcnCafCQ5eBtjKS2twKoNiVi6JlEyLxkrN3wqiRKLz77cpx0w09UDH6HfpI0icN0V6+ArUF0WQXVdCtXyE9zmsghff3+EH675PWauQxfZ350DYnDXhAgrNVGbOptf++Z5E+Ani2OPaVHwmh8jybEMYTE/auc796Q2LLaDl8s0rIAauBLqro/l3x+gSHYKFma6X+B6qBEr4BewXgSW6cxfujoOqzd9itDo7/HdjmPcl9mkQ+eTlYlQ/VfICEehx7RIjBMt1HS+wPKGOpVX6XaxsB5vr9nt+IePJAq3tqErZefI19P7hsSicluD0fOjwHYXydaxCyKh2izCjt2p2llM/G4o9QEmLtgIZveNirGgRNbReKgByzFSlpeRMnp/9Q5zUAs1ncqqdFM8LJwzWi58sTcPt/uF2+/0DcaL7yXozf7MuTwo15UYJFnIIGcSDZY45TFJuW7AS+9tB235IafO5MoIroR34BZw2bDZ7KipqQOTqrqmFgyZPFnvjhw/jS1h36K7zyqoIavkoBCOwZI8IwO3cS+2f7HXAGoKDc36t5KHOmWoW3ahGJj0VKK19fhQTHgkCg+/vA0PvRgFvwUh6D4xqPGAqs99DYfNmRLwkhRzngoHbRe+KKdmyeSBU7ci4JlILHw+HPOfCQHh/0QQGNftRkt4tJd47L4cvScHgQnJMyTPAN0lxKiBWs7k1y0TKMXHocySHqeNVltIMneU4HonEfOfsVtxm/cWdJscwh3imqdn1jnNikSrcUG4VWzv9g3CQBE9SNDCT+rGbMZtYzbi1tEbcffYTdxluNxQlGwE0eDWSA5+uOxi3OIcocmZOFNgs1KTQOl7aGZu3abzRcD055Kt3aZEymWGV0NueRTS/P2Dds4C/uWRn+C7hnAQ5OJu0vRO4sT+vNSLT/qmBmoRKGrTl6Z9p4tanLpkN3910AjlHWbnkjOU100trBnQEe2ugNMVuNZFiz54gqfPrw8WgBr2pRS1EChqa7x24h8ClXKx1j+3ElgXm2bjhu02/8+/dtIHfdEnfVODQGviC6FHMi27LiivGnh77X6Lcg0CCYb+CRd3cpKbPuiLPulbcO1fFt6VSoEiMnJtX10saxDJr+MUME7+qJ8+yDVcOMlNH/RFnwJFNNXCh0ZcHP4mUFL+ki4dcqqAtbEZtr9JfHSRIGamkfi3imNfcpCLnOTOqQToiz4FWsNl8NEU+iJPpGRbg7IqgM8OFGLac59aZQlycDvkCDjPi9Vina4FLYq228E+7Kvcgx3k+lw4s8oZc9YggSJu9PObRtOvOHrR6n/C4DCfLAS2JJ3GxKeSrGpsqP1W2RZ7T5djvn+DAJcrwLrh0kYb2rIP+5KDXOQ8fL42QKCIpj6bG0ENxoFeglKqW6Tk2jelX4ItU8jjdxfgtdX7HL6PJ9payclDeYXYBQ41OgQE31nHNtrQln0yTQA5yPWdLCUCRR865q4BPpqDTndiT2Zlj5Tc+mXpBlw4YQTSLgE7My2I32PCluSzWBWTAYLvrGMbbWjLPuxLDoEiNHcz4OOG4Fc2/eWTm/jRLJtbSi7eFMcJ6flIlZEpSTOgnuA769hGG9qyj0ARcb/ivyH+H6dai8N+kbnMAAAAAElFTkSuQmCC"
            GlossomAdsUtils.decodeBase64(logoBase64)?.let {
                val iconSize =
                    GlossomAdsUtils.convertDpToPixel(mContext, 15).toInt()
                // The embedded Base64 image is scaled to a 15 dp square for the current screen
                // density.
                val icon = Bitmap.createScaledBitmap(it, iconSize, iconSize, true)
                privacyIcon?.setImageBitmap(icon)
            }
            privacyIcon?.setOnClickListener { }
        }
    }

    private fun resumeAdChange() {
        val adCount = prepareAdList.size
        // Once adChangeCount has reached the list size, finishPlaying has already been called, so
        // nothing is posted again.
        if (adCount > 1 && adCount > adChangeCount) {
            adChangeTask?.let {
                if (remainingTime < 0) {
                    // 残り時間がない場合は0を設定※マイナス値だと即時にイベントが発火するので
                    remainingTime = 0
                }
                // 差分表示に変換する。残り時間に近い次表示までの時間表示となる
                remainingTime += 500L
                adChangeNextTime = System.currentTimeMillis() + remainingTime
                handler?.postDelayed(it, remainingTime)
            }
        }
    }

    companion object {
        /**
         * Must be set before construction, since init reads the prepared files from it; every
         * instance shares this one worker.
         */
        internal var sAdNetworkWorker: NativeAdWorker_9998? = null
    }
}

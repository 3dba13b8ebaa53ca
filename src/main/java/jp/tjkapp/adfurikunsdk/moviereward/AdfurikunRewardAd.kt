/*
 * Shows a full-screen reward ad built from one or more downloaded image files, and lets the user
 * close it only after a countdown. onCreate copies the files prepared by the shared worker in
 * sAdNetworkWorker and loads the first one into a new AdfurikunRewardAdView. It also sets up three
 * Runnables that all post to one main-looper Handler: the one-second countdown, the periodic
 * played-time event and the image-change timer. onPause and onResume stop and re-post these
 * Runnables, keeping the remaining image-change time, until the countdown hits zero and
 * closeEnabled reveals the close button. Worker calls report start, failure, clicks, close-button
 * display, app state and finish, and each close path shown here ends in closeActivity.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import java.io.File
import java.io.FileInputStream
import java.io.InputStream

/**
 * Fields are read and written only from lifecycle callbacks, click listeners and Runnables posted
 * to a Handler on the main looper, so all of them run on the main thread.
 */
class AdfurikunRewardAd : Activity {
    constructor(): super() {}

    /**
     * View references are looked up in onCreate and stay null until then; every use goes through
     * safe calls.
     */
    private var mainContentLayout: RelativeLayout? = null
    private var countdownLayout: RelativeLayout? = null
    private var countdownText: TextView? = null
    private var closeButtonLayout: RelativeLayout? = null
    private var closeButtonImage: ImageView? = null
    private var privacyPolicyIcon: ImageView? = null

    /**
     * Created only after prepareAds succeeds and set to null in destroy; from then on every post
     * and removal through handler?. does nothing.
     */
    private var handler: Handler? = null
    private var countdownTask: Runnable? = null
    private var playedTimeTask: Runnable? = null
    private var adChangeTask: Runnable? = null

    private var rewardAdView: AdfurikunRewardAdView? = null
    /**
     * Seconds left before the close button appears, counted down once per tick of countdownTask.
     */
    private var countdownSec: Int = 0
    /**
     * startPlayTime is the base for the reported elapsed seconds and is not shifted by pauses, so
     * paused time is included in the values sent.
     */
    private var startPlayTime: Long = 0L
    private var lastPlayedTime: Long = 0L
    /**
     * Seconds between played-time events; zero or less turns the feature off.
     */
    private var playedEventInterval: Int = 0

    /**
     * Image-change timing in milliseconds: adChangeNextTime is the absolute due time, and
     * adChangeRemaining is what onPause captures so resumeAdChange can wait only the rest.
     */
    private var adChangeInterval: Long = 0
    /**
     * Index into prepareAdList of the file shown now; index 0 is loaded by prepareAds.
     */
    private var adChangeCount: Int = 0
    private var adChangeNextTime: Long = 0
    private var adChangeRemaining: Long = 0

    /**
     * Turns true only when the countdown reaches zero; after that, pause and resume leave the
     * timers alone and clicks are no longer blocked by the FINISH timing rule.
     */
    private var closeEnabled: Boolean = false

    /**
     * Only one of these three holds a value after loadAd: a still image, an animated GIF on API
     * 28+, or a GIF file stream for older APIs.
     */
    private var imageDrawable: Drawable? = null
    private var animatedDrawable: AnimatedImageDrawable? = null
    private var gifStream: InputStream? = null

    /**
     * This activity's copy of the worker's prepared files, in display order.
     */
    private var prepareAdList = java.util.ArrayList<File>()


    /**
     * Static, so the worker must be assigned before the activity starts. If it is null in
     * onCreate, prepareAds finds no files and the activity closes at once.
     */
    companion object {
        // 再生ごとのAdNetworkを格納
        internal var sAdNetworkWorker: AdNetworkWorker_9998? = null
    }

    /**
     * Closing order: the worker is told first, the SDK's playing state is released, and only then
     * does the activity finish.
     */
    private fun closeActivity(): Unit {
        sAdNetworkWorker?.adClose()
        AdfurikunSdk.releaseAdPlaying()
        finish()
    }

    /**
     * 画面に合わせてリワード広告のレイアウトを調整する
     */
    private fun applyAdLayout(orientation: Int): Unit {
        // The ad fills its parent except for margins, centred.
        val param: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        )
        param.addRule(RelativeLayout.CENTER_IN_PARENT)

        // The 48 dp margin goes on the long sides of the screen: left and right in landscape, top
        // and bottom otherwise.
        val adMargin: Int = Util.convertDpToPx(this, 48)
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            param.setMargins(adMargin, 0, adMargin, 0)
        } else {
            param.setMargins(0, adMargin, 0, adMargin)
        }

        rewardAdView?.layoutParams = param
    }


    /**
     * レイアウトの背景を設定する（丸）
     */
    private fun setRoundBackground(layout: View?): Unit {
        if (layout != null) {
            val drawable: GradientDrawable = GradientDrawable()
            // The radius is far larger than these small views, so the white shape is drawn with
            // fully rounded ends.
            drawable.cornerRadius = 1000F
            drawable.setColor(Color.parseColor("#FFFFFF"))
            layout.background = drawable
        }
    }

    /**
     * 広告切り替えタイマーを停止する
     */
    private fun stopAdChangeTask(useOrderKeep: Boolean): Unit {
        // Only a pause passes true. It stores how long was left until the next image change, which
        // can be negative if the change was already due, and resumeAdChange later waits just that
        // long.
        if (useOrderKeep) {
            adChangeRemaining = adChangeNextTime - System.currentTimeMillis()
        }

        // Leaves quietly if the timer was never scheduled (one file or fewer) or the handler is
        // already gone.
        val task: Runnable = adChangeTask ?: return
        val hdl: Handler = handler ?: return
        hdl.removeCallbacks(task)
    }

    /**
     * 広告をロードする
     */
    private fun loadAd(file: File): Boolean {
        // Stays false if the file cannot be decoded into something displayable or if any step
        // throws, because the catch swallows the exception.
        var result: Boolean = false
        try {
            // Stops the previous animation and destroys the previous view before the new file
            // replaces them, so two images are never animating at once.
            animatedDrawable?.stop()
            rewardAdView?.destroy()
            animatedDrawable = null
            gifStream = null
            imageDrawable = null

            // The decoder is picked from the file extension alone: GIFs use ImageDecoder on API
            // 28+ or a raw stream before that, and every other file goes through
            // Drawable.createFromPath.
            if (AdfurikunAdDownloadManager.getFileExtensionSuffix(file.name) == "gif") {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // GIF (API >= 28)
                    val drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(file))
                    // If the decoded GIF is not an AnimatedImageDrawable, nothing is stored, and
                    // loadAd returns false unless another branch succeeds.
                    animatedDrawable = if (drawable is AnimatedImageDrawable) drawable else null
                } else {
                    // GIF (API < 28)
                    gifStream = FileInputStream(file)
                }
            } else {
                // NOT GIF
                imageDrawable = Drawable.createFromPath(file.absolutePath)
            }

            // The content area is emptied and a fresh view is built for every file; nothing is
            // shown if the layout was not found.
            mainContentLayout?.let { layout ->
                layout.removeAllViews()

                val rewardAdView = AdfurikunRewardAdView(this)
                val image = imageDrawable
                if (image != null) {
                    // Displaying NOT GIF
                    rewardAdView.setImageDrawable(image)
                    result = true
                } else {
                    // When animatedDrawable is non-null the let block runs and run is skipped; the
                    // stream path runs only when no animated drawable exists.
                    animatedDrawable?.let { animated ->
                        // Displaying GIF (API >= 28)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            rewardAdView.setImageDrawable(animated)
                            animatedDrawable?.start()
                            result = true
                        }
                    } ?: run {
                        gifStream?.let { stream ->
                            // Displaying GIF (API < 28)
                            rewardAdView.playGifImage(stream)
                            result = true
                        }
                    }
                }

                // クリックリスナー
                rewardAdView.setOnClickListener(object: View.OnClickListener{
                    // With ClickValidTiming.FINISH, taps before the countdown ends are ignored;
                    // after closeEnabled, or under any other timing, the landing URL is opened.
                    override fun onClick(view: View?): Unit {
                        // クリックタイミングが終了時でまだ閉じるボタンを出していない場合は処理なし
                        if (sAdNetworkWorker?.clickValidTiming == AdNetworkWorker_9998.ClickValidTiming.FINISH && !closeEnabled) {
                            return
                        }
                        // No landing URL means the tap does nothing.
                        sAdNetworkWorker?.lpUrl?.let { url ->
                            // ランディングページを開く
                            if (sAdNetworkWorker != null
                                    && sAdNetworkWorker!!.adCloseBeforeTransition == 1
                                    && url.isNotEmpty()) {
                                // When adCloseBeforeTransition is 1 and the URL is not empty,
                                // playback is finished and the activity closed before the browser
                                // opens. Otherwise the ad stays on screen behind the browser.
                                sAdNetworkWorker?.finishPlaying()
                                closeActivity()
                            }
                            // onClick is reported only when the external browser call reports
                            // success.
                            if (Util.openExternalBrowser(url)) {
                                sAdNetworkWorker?.onClick()
                            }
                        }
                    }
                })
                layout.addView(rewardAdView)

                // Stored only after the new view is attached, so applyAdLayout and destroy act on
                // the image now on screen.
                this@AdfurikunRewardAd.rewardAdView = rewardAdView
                applyAdLayout(resources.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT)
            }
        } catch (e: Exception) {}
        return result
    }

    /**
     * 広告の切り替えタイミングを決める
     */
    private fun scheduleAdChange(): Unit {
        // With a single file there is no change timer, and adChangeTask stays null.
        if (prepareAdList.size > 1) {
            val duration: Long = (sAdNetworkWorker?.closeSec ?: 5).toLong()
            // The countdown length is split evenly across the files. Example: closeSec 6 with 3
            // files gives 6000 / 3 = 2000 ms per image.
            adChangeInterval = (duration * 1000) / prepareAdList.size
            val task = object: Runnable {
                override fun run(): Unit {
                    // Advances before loading. With 3 files the runs load indices 1 and 2, and the
                    // third run finds 3 is not below the size, so it stops without re-posting.
                    adChangeCount += 1
                    if (prepareAdList.size > adChangeCount) {
                        val file = prepareAdList.get(adChangeCount)
                        loadAd(file)

                        // The task re-posts itself only while adChangeTask is still set; destroy
                        // clears it, which stops the chain.
                        adChangeTask?.let { task ->
                            adChangeRemaining = adChangeInterval
                            adChangeNextTime = System.currentTimeMillis() + adChangeRemaining

                            handler?.postDelayed(task, adChangeInterval)
                        }
                    }
                }
            }
            adChangeTask = task
            adChangeRemaining = adChangeInterval
            adChangeNextTime = System.currentTimeMillis() + adChangeRemaining

            // This first post is removed again by pauseTimers in onResume, which then re-posts it
            // with adChangeRemaining plus 500 ms. With the example above, the first change comes
            // about 2500 ms after resume.
            handler?.postDelayed(task, adChangeInterval)
        }
    }

    /**
     * タイマーを停止する
     */
    private fun pauseTimers(useOrderKeep: Boolean): Unit {
        // Removes the pending callbacks of all three timers; useOrderKeep only controls whether
        // the image-change time left is recorded.
        stopCountdown()
        stopPlayedEvent()
        stopAdChangeTask(useOrderKeep)
    }

    /**
     * 再生中ステータスイベント設定をする
     */
    private fun setupPlayedEvent(): Unit {
        // A missing worker or a non-positive interval leaves playedTimeTask null, so
        // resumePlayedEvent and stopPlayedEvent do nothing.
        playedEventInterval = sAdNetworkWorker?.playedEventInterval ?: 0
        if (playedEventInterval > 0) {
            // Setting lastPlayedTime here is what allows resumePlayedEvent to schedule the first
            // tick. The task is not posted until onResume.
            startPlayTime = System.currentTimeMillis()
            lastPlayedTime = System.currentTimeMillis()

            playedTimeTask = object: Runnable {
                override fun run(): Unit {
                    lastPlayedTime = System.currentTimeMillis()
                    // Whole seconds since setup, rounded down. Example: interval 5 gives reports
                    // of 0, then about 5, 10 and so on.
                    val playedTime: Long = (lastPlayedTime - startPlayTime) / 1000

                    sAdNetworkWorker?.sendPlayedIntervalEvent(playedTime.toInt())
                    playedTimeTask?.let { task ->
                        handler?.postDelayed(task, playedEventInterval * 1000L)
                    }
                }
            }

            // An event with 0 seconds is sent at once, before the activity is resumed.
            sAdNetworkWorker?.sendPlayedIntervalEvent(0)
        }
    }

    /**
     * 再生中ステータスイベントを停止する
     */
    private fun stopPlayedEvent(): Unit {
        playedTimeTask?.let { task ->
            handler?.removeCallbacks(task)
        }
    }

    /**
     * プライバシポリシーアイコンをセットアップする
     */
    private fun setupPrivacyPolicyIcon(): Unit {
        @Suppress("SpellCheckingInspection")
        val icon_base64: String = "iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAYAAACM/rhtAAAL90lEQVR4AbVZBVRcSdPtz2Xdd+PuLkRxIkjcBYisu7tr3D24hfBj6x53wbLEE2zCMMjgMsLcv+4H6cNGyGqfcx8v3dW37uuuapmoX1IA/FXwN4EiQkN3/ttoLHIrLja/UVJamlBaWppqNpeWlJSY6wm+s45ttKFt6M6d/xYoglyNnOpGuKHBsWPH/iFQxLlzOT2KikqWlZjNF0rLKlBsrsaZC4XYe/gCEr9KQ0T8YRB8Zx3baENb9jFJX3IIFKG5m8F1G/iFjVCnT+e2MJmKNsnIWMsq6rDn0HksWr/DMfHJeNs/xkdalXuYXeBQnmEg+M66v0sbbWjLPuxLDnKRU6D9/NoR1NOZYzAGlJSUmkke/0UKpj2dYFWjw+1qbISjx/RojAjYBrd5sXCbfwWkjm20oS37sC85yEXOHIMpQKAI7fMKNCvuUn5RkMVaj4PHL2LOC0lW5RLm6Dw1Gs6BsXBtFDBk7jY4XQdsow1t2Yd9yUEucpKbPgSKoO9mBcaJgUBJ+YvRVPKVxQZExh+xqTER9naTo+AuIzMyIJaOfxPYlxzkIie56YO+6FOgNVyGfmkaB/nSoaq2Hos27rAo1zAHiV1kFJzmaGe/GeQgFznJvVh80Bd9ChRBLVeOoK7MkyGvs6FB3Mgwh8eC7Rjmr6fsDwG5yEluNTIU9EWf9C24SqBO9xxDsX+NxYEITqtbgzgS/pmgD/qiT/q+mGMKEGhNWm2KpL2xuMy871iWxEe4ncEtX9mELAZDBcP8G8B/E1c5ZZ22E8zVYH+2yTQTl+0aEkmNDbfTt0k0UItAUZvOHEOBeVNRuRWzn0+ytpcgdg7UMddANicaTrMi0GdqGPpPD8eQ2ZFSH32FSNrFYPDsKPSbHi62oegzJUQQzL8YMD0Uw2dHwDUgCi4B0eyPwWLPmOwgPumbGqhFoKiND5V5ztjDWFRui/08Dco1tN59/nYtjk6dxOGgGWHoNG4j+k9aj57j16P7hC0UfIXIBnEDRUj/yZvQZ/xa9PZbRaCX4AGvFVD9l0J1FDivxYjZ4RjpL9yzo5nd9O2ghoLiCis1CZTiw2AqW2Yqs2Pq04nWrlOjMKLJUkIBznMjofqtwLc/psi2VYkCkxlvL0oQJ+vgHBCtp2u4TGn3KWEYHRiMs+cNKCouQ76xWCM7x4j0E+fx5bdH8PpHEnu9FuNfozYIf4SEQDToe6os5tRCTQKluPHnF1Vc+OFAFrjac2qbTtkI/2i089sC38CNqK6uxeVy+NgpqA6L4CLk/AjaU2CnCcHwCdyMqqoaNFfq6+txIvMiZj++VTJ5NUWKrxjREGanFmriAUNlGUvdjOY6fLBup0MC1cF4EGc69twkXlTnpYiO2wkWu90OFgqY9ehmPOC9CcPl653kYxoEBmGs/wbZysrAUlxciu0JO5D42V589+MxikJtbZ0WWlFRhSdfjYByXQvP+dGSoGEOaqEmalOGwuo38opsGP9Egq1n496qA54jMzMUasRSXMy6BBabzQa7fD1LXOIeqDaL4RYYJbEXrQV6U6C5HCxZ2Zeg1PNQ934A1f4TmdaP8eCzQTh5OluLzDOYcJfHcgyeHoLe0yNBLXnFNlCbMhRXJ6SdLcOtcvIYTnFNRo+ZpoavwTuL4sApYdl3IBU5uUaw5OQV4Fa3ZRgwLRhD51BgtBZobhRI294+y+A8Kxiu/uFwnhMmnKugur8v4vO1yKCI70T8CnjMi8Et4yOsaWdLKTBBGYpqUr87kAvlEWp3bbKdMa5c/COhWnyC/Yd+0kSPP78OX393ECwOhwPvLfk/qMGr5GOiwEDvNP5qgS09l2HgtBAM4WowKwqjF0RJ/C7G8nVJmjct4zxUjyXwnCdt7iF2aqI2lWuqLon5/CcKdLjq5YXxFI22vpvhG7ABZeWVYCkwFUPd+RI+WBKjiQ8clr73fyyjEyGjGCUCt14lsJXXci49HOWGxVnsWnpvBGO4sqoaLIZLhejsvQoj5oSLlhAHNVGbyjHV1G/dfhzKKxSu82MZ7A3JEcivXIqI2B1aTNJnEnPqMahur+tpLpcgn7xwI9r4boKzrGkdmxM4tzHb5W/HcVvgPXedtjMVmjF08tqGmB8VAmqiNpVdUFu/5X8CwxyXBTI5hs0Kgxq0GOcuGMBisVrx4ZJITF+wAl5TP8YPOw5r4cxw1XEJPAIj0YGOmx9BERiFVj6bMPWhjcximvFciB6+q2SnCedgOagpu0AEyqMk6vNMKM/QegrUySEr/esfxurk4PLC5aGuzoJagfyVuoa2bBFxs+tSDJkRjM7jKXD9zwS28GQihcCpMQY9GGdOK/Du4u1gHLP8dPIiVN/GGPQMqY+WKaY2lV1oSf16fx4FMkmgk6PdIuzZn6GTofniADNdDV2FPpO2YOzcnwvs5bMczrND4C4j7BYQgd4TN0Op15GSdlYzxCZI+HRaitELYxiDdmqiNpVlqks4eroCd0lqc5lhcnCafCQ5eBtjKS2twKoNiVi6JlEyLxkrN3wqiRKLz77cpx0w09UDH6HfpI0icN0V6+ArUF0WQXVdCtXyE9zmsghff3+EH675PWauQxfZ350DYnDXhAgrNVGbOptf++Z5E+Ani2OPaVHwmh8jybEMYTE/auc796Q2LLaDl8s0rIAauBLqro/l3x+gSHYKFma6X+B6qBEr4BewXgSW6cxfujoOqzd9itDo7/HdjmPcl9mkQ+eTlYlQ/VfICEehx7RIjBMt1HS+wPKGOpVX6XaxsB5vr9nt+IePJAq3tqErZefI19P7hsSicluD0fOjwHYXydaxCyKh2izCjt2p2llM/G4o9QEmLtgIZveNirGgRNbReKgByzFSlpeRMnp/9Q5zUAs1ncqqdFM8LJwzWi58sTcPt/uF2+/0DcaL7yXozf7MuTwo15UYJFnIIGcSDZY45TFJuW7AS+9tB235IafO5MoIroR34BZw2bDZ7KipqQOTqrqmFgyZPFnvjhw/jS1h36K7zyqoIavkoBCOwZI8IwO3cS+2f7HXAGoKDc36t5KHOmWoW3ahGJj0VKK19fhQTHgkCg+/vA0PvRgFvwUh6D4xqPGAqs99DYfNmRLwkhRzngoHbRe+KKdmyeSBU7ci4JlILHw+HPOfCQHh/0QQGNftRkt4tJd47L4cvScHgQnJMyTPAN0lxKiBWs7k1y0TKMXHocySHqeNVltIMneU4HonEfOfsVtxm/cWdJscwh3imqdn1jnNikSrcUG4VWzv9g3CQBE9SNDCT+rGbMZtYzbi1tEbcffYTdxluNxQlGwE0eDWSA5+uOxi3OIcocmZOFNgs1KTQOl7aGZu3abzRcD055Kt3aZEymWGV0NueRTS/P2Dds4C/uWRn+C7hnAQ5OJu0vRO4sT+vNSLT/qmBmoRKGrTl6Z9p4tanLpkN3910AjlHWbnkjOU100trBnQEe2ugNMVuNZFiz54gqfPrw8WgBr2pRS1EChqa7x24h8ClXKx1j+3ElgXm2bjhu02/8+/dtIHfdEnfVODQGviC6FHMi27LiivGnh77X6Lcg0CCYb+CRd3cpKbPuiLPulbcO1fFt6VSoEiMnJtX10saxDJr+MUME7+qJ8+yDVcOMlNH/RFnwJFNNXCh0ZcHP4mUFL+ki4dcqqAtbEZtr9JfHSRIGamkfi3imNfcpCLnOTOqQToiz4FWsNl8NEU+iJPpGRbg7IqgM8OFGLac59aZQlycDvkCDjPi9Vina4FLYq228E+7Kvcgx3k+lw4s8oZc9YggSJu9PObRtOvOHrR6n/C4DCfLAS2JJ3GxKeSrGpsqP1W2RZ7T5djvn+DAJcrwLrh0kYb2rIP+5KDXOQ8fL42QKCIpj6bG0ENxoFeglKqW6Tk2jelX4ItU8jjdxfgtdX7HL6PJ9payclDeYXYBQ41OgQE31nHNtrQln0yTQA5yPWdLCUCRR865q4BPpqDTndiT2Zlj5Tc+mXpBlw4YQTSLgE7My2I32PCluSzWBWTAYLvrGMbbWjLPuxLDoEiNHcz4OOG4Fc2/eWTm/jRLJtbSi7eFMcJ6flIlZEpSTOgnuA769hGG9qyj0ARcb/ivyH+H6dai8N+kbnMAAAAAElFTkSuQmCC"

        // The embedded text is decoded to a bitmap and scaled to a 20 dp square. If decoding gives
        // null, the image is left unset, but the click listener is still attached.
        privacyPolicyIcon?.let { imageView ->
            GlossomAdsUtils.decodeBase64(icon_base64)?.let { bitmap ->
                val wPx = GlossomAdsUtils.convertDpToPixel(this, 20)
                val hPx = wPx
                val resizeBitmap: Bitmap = Bitmap.createScaledBitmap(bitmap, wPx.toInt(), hPx.toInt(), true)

                imageView.setImageBitmap(resizeBitmap)
            }
            imageView.setOnClickListener(AdfurikunSdk.getPrivacyPolicyIconClickListener())
        }
    }

    /**
     * 閉じるボタンをセットアップする
     */
    private fun setupCloseButton(): Unit {
        setRoundBackground(closeButtonLayout)

        // アイコン設定
        val icon_base64: String = "iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAYAAACqaXHeAAAE6UlEQVR4Xu2aV88dNRBAT+hNPPB/QhUgRA0CQu+htwgEAhIQoSMQvfeS0JtAIET9R4gHegk6sEaXq7u7Htv7RZ++69e1xzPH41l7POtY423dGrefJYClB6xxAsstsMYdYBkES7bAAcB24FDgKeDmXehFuwGPABcDXwJnAj9G9IkC2B/4HFg/M4kQrgJ2RiZu0FfjXwLOm5H1HXAs8FOu/AiA/YDPgEMWCH8WuHwFIWj8K8A5C3T5toPwcw6EXAAa/ylw2IDQF4BLVgDC7sCrwFkDunwDHAeMQsgBsG9n/OEZRF/u9uNfGX1Lumj868AZGYO/Bo4fg5AD4H3g5IwJU5fXgAuA1hD26ILvaQFd3gNOHeqfA+B3wMkj7Q3gfODPyKCBvs7/JnBKUJ7B0MDd23IAGGld0WhTYYNULYQ9gbeCXph0fRq4ohZAieulOd/pgtUfUXpdf41/G9hQMN5YoRcObsUcD3Bug49ufXqBIu5Dg1YUwl6AAE8smNNf5EVjxis3F0CCMPb76dP1Q2AjYDzJaRovOKN4tLllN+UYHwVg/6EDyJiiHwNG8N9GOu4N+OfxRBdtzwOXRs4iEQ9IygjhxW5/RRX0MGUk/7VnoMbrLcdEBQPPdAEvdCQvAZA8QdoXFijqXcKgNg9hH+Aj4OgCmcX3kVIAaft4B3C/RdsXwEnAL91AT5tukSOjgoDHgWsKxv0zpAZAGi/9ywoU8PqaIvwnwBEFMrwKby4Y99+QWgAJwhNjB44eJT2vq0POPWNexEPADTXGt/CA2fkfA66uVShz/APATZl9B7u18IDZCR4Grmuh2ICMe4FbWs3RGoB6PQhc30rBOTl3AVtbyp4CgPrdD9zYUlFgG3B7Y5nVf4Ehfe5pmDDVcAE0b1N5QFL0TmBLpdaOv7tSRu/wqQE48R3AbYUG3AroSZO1qQF4bzBZWpJQ0Whvdub8Q+f7CK0pASjbS1Op8ckOZXjcngTCVACU68qXXJYWLeBkKfcpACjTm6IZmZZtEgitAUxlfAIZTniMrUBLAMp6rgtaY/PWfHcOb59NYkIrAMopzQ2UwGj2FtkCgDJMR/kuGG0+pdlK/hRFKbB5BWsB1BifUtfqVJpj9OHjyprtUAPAsSpgFjbaTK/7i0yPFove+nNlmpESQlErBeC40lRY3+OpENwS5xZYUgyhBIBjnuwKIqK6jr0c10BQJytVQi0KoMZ4n9YsZxl7Nq95fDE3GUrLRQFIefC1tQe/RVW69pjxabgQjBNnh5bz386hNHkEQKnxOzrjo8/kQnDLDJXC9PExQXttDrxcAKXG19YI+CotBMvfou3RnARtDoD7ClPQFjXowtGVnzc0Uhc0P3Y0iZoD4AfgwCB+ixp03Vrj07SlEL4HDhrSPQfAB8EKDYsadNlWxs9CiBZpqIt1Cb0tB0BOjWCa4N3O+Gg1SK6D6Qn+UQaN6oR9BZzQokxOeUNVokn50lKYXONnPcE/y1C5XFaNoAJzPCBNbLmZpbIHL9DYig7rh6Za+fkpLdwSwqIawOwq0SgA+y8qljZG6JIrZXyCsah2cNJi6TSx5fK6+1HdfvRWl1v8FHX3sf5CMFdoPaKVJ26L7ErxEg+YVcgavl1l+DwYT425x+z/jY3EgLHVWJXflwBW5bI1VHrpAQ1hrkpRSw9YlcvWUOm/Aa812kErBGjPAAAAAElFTkSuQmCC"

        // Same decoding as the privacy icon, scaled to 24 dp; on null, the close button keeps
        // whatever image the layout gives it.
        GlossomAdsUtils.decodeBase64(icon_base64)?.let { bitmap ->
            val wPx = GlossomAdsUtils.convertDpToPixel(this, 24)
            val hPx = wPx
            val resizeBitmap: Bitmap = Bitmap.createScaledBitmap(bitmap, wPx.toInt(), hPx.toInt(), true)
            closeButtonImage?.setImageBitmap(resizeBitmap)
        }

        // 閉じるボタンタップ時の処理
        closeButtonLayout?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?): Unit {
                // Timers and image resources are released first, then the worker is told playback
                // finished, and closeActivity sends adClose and finishes.
                this@AdfurikunRewardAd.destroy()
                sAdNetworkWorker?.finishPlaying()

                closeActivity()
            }
        })
    }

    /**
     * カウントダウン表示をセットアップする
     */
    private fun setupCountdown(): Unit {
        setRoundBackground(countdownLayout)

        // Falls back to 5 seconds when there is no worker or no value. The first tick is posted by
        // startCountdown in onResume, not here.
        countdownSec = sAdNetworkWorker?.closeSec ?: 5
        countdownText?.text = countdownSec.toString()
        countdownLayout?.visibility = View.VISIBLE

        countdownTask = object: Runnable {
            override fun run(): Unit {
                // Example with 5: ticks show 4, 3, 2, 1, and the fifth tick reaches 0 and reveals
                // the close button about 5 s after resume. A start of 0 or less also ends on the
                // first tick.
                countdownSec -= 1
                if (countdownSec > 0) {
                    countdownText?.text = countdownSec.toString()
                    startCountdown()
                } else {
                    // Stops all three timers, including image changes, for good, because onResume
                    // skips them once closeEnabled is true.
                    pauseTimers(false)
                    countdownLayout?.visibility = View.GONE
                    closeButtonLayout?.visibility = View.VISIBLE

                    // 閉じるボタンの準備ができたときのイベントを飛ばす
                    closeEnabled = true
                    sAdNetworkWorker?.sendDisplayedCloseButtonEvent()
                }
            }
        }
    }

    /**
     * 広告の準備
     */
    private fun prepareAds(): Boolean {
        // Takes the worker's prepared files, then empties the list the worker returns, so this
        // activity holds its own copy.
        this.prepareAdList.addAll(sAdNetworkWorker?.preparedAdList() ?: ArrayList())
        sAdNetworkWorker?.preparedAdList()?.clear()

        // Only the first file is loaded now; later files are shown by the image-change timer. An
        // empty list or a failed first load makes onCreate report failure.
        if (prepareAdList.isNotEmpty()) {
            val file = prepareAdList[0]
            return loadAd(file)
        }
        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration): Unit {
        super.onConfigurationChanged(newConfig)
        // Re-applies the margins so the long-side rule follows the new orientation.
        applyAdLayout(newConfig.orientation)
    }

    override fun onCreate(savedInstanceState: Bundle?): Unit {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.adfurikun_reward_ad)

        // 動的に生成したViewを宣言
        mainContentLayout = findViewById<RelativeLayout>(R.id.fl_main_content)
        countdownLayout = findViewById<RelativeLayout>(R.id.fl_countdown)
        countdownText = findViewById<TextView>(R.id.tv_countdown)
        closeButtonLayout = findViewById<RelativeLayout>(R.id.fl_close_button)
        closeButtonImage = findViewById<ImageView>(R.id.iv_close_button)
        privacyPolicyIcon = findViewById<ImageView>(R.id.iv_privacy_policy_icon)

        // 広告を準備する
        if (!prepareAds()) {
            // Leaves before the handler exists, so no timer is ever scheduled for a failed start.
            sAdNetworkWorker?.failedPlaying()
            closeActivity()
            return
        }

        // ハンドラーの作成
        handler = Handler(Looper.getMainLooper())

        // 各種動的に生成したViewの設定
        setupCloseButton()
        setupPrivacyPolicyIcon()

        // 動画再生終了処理（カウントダウン設定）
        setupCountdown()

        // 動画再生経過イベントの設定
        setupPlayedEvent()

        // 広告の切り替えタイミングを決める
        scheduleAdChange()

        // The worker is told playback started only after every timer has been set up.
        sAdNetworkWorker?.startPlaying()
    }

    override fun onPause(): Unit {
        super.onPause()

        if (!closeEnabled) {
            // True keeps the image-change time left so the resumed timer continues rather than
            // restarting.
            pauseTimers(true)

            sAdNetworkWorker?.sendApplicationStateEvent(false)
        }
    }

    override fun onResume(): Unit {
        super.onResume()

        if (!closeEnabled) {
            // Clears any still-pending callbacks first, including the one posted by
            // scheduleAdChange on first start, so each timer is posted exactly once after resume.
            pauseTimers(false)

            startCountdown()
            resumePlayedEvent()
            resumeAdChange()

            sAdNetworkWorker?.sendApplicationStateEvent(true)
        }
    }

    /**
     * 広告の切り替えタイマー（再開）
     */
    private fun resumeAdChange(): Unit {
        // Re-posts only while there are files left to show; adChangeCount reaching the size means
        // the last image is up.
        if (prepareAdList.size > 1 && prepareAdList.size > adChangeCount) {
            adChangeTask?.let { task ->
                if (adChangeRemaining < 0) {
                    adChangeRemaining = 0
                }
                adChangeRemaining += 500

                adChangeNextTime = System.currentTimeMillis() + adChangeRemaining
                handler?.postDelayed(task, adChangeRemaining)
            }
        }
    }

    /**
     * カウントダウンの開始
     */
    private fun startCountdown(): Unit {
        // Each call posts a single tick one second ahead; the tick calls this again while seconds
        // remain.
        countdownTask?.let { task ->
            if (!closeEnabled) {
                handler?.postDelayed(task, 1000)
            }
        }
    }

    /**
     * 再生中ステータスイベントの再開
     */
    private fun resumePlayedEvent(): Unit {
        // lastPlayedTime > 0 confirms setupPlayedEvent ran. Example: interval 5, paused 2000 ms
        // after the last event, gives a delay of 5000 - 2000 = 3000 ms.
        if (playedEventInterval > 0 && lastPlayedTime > 0) {
            playedTimeTask?.let { task ->
                val delay: Long
                val diff: Long = System.currentTimeMillis() - lastPlayedTime
                // If the time since the last sent event already covers a whole interval, the event
                // is due now, so it fires with no delay. Otherwise only the rest of the interval is
                // waited.
                if (diff >= playedEventInterval * 1000L) {
                    delay = 0
                } else {
                    delay = playedEventInterval * 1000L - diff
                }
                handler?.postDelayed(task, delay)
            }
        }
    }

    /**
     * カウントダウンの停止
     */
    private fun stopCountdown(): Unit {
        countdownTask?.let { task ->
            handler?.removeCallbacks(task)
        }
    }

    /**
     * 動画再生画面の終了
     */
    @Suppress("unused")
    override fun destroy(): Unit {
        try {
            // Timers are cancelled while the handler still exists; once it is null, nothing
            // further can be posted or removed.
            pauseTimers(false)
            handler = null
            countdownTask = null
            playedTimeTask = null
            adChangeTask = null

            imageDrawable = null
            animatedDrawable?.stop()
            animatedDrawable = null
            gifStream = null
            // Exceptions from any release step are swallowed, so a close that calls this still
            // goes on to finish the activity.
            rewardAdView?.destroy()
        } catch (e: Exception) {}
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Androidのbackボタンを無視する
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super means the activity's default back handling is
            // never reached; the close button is the user's way out.
            return false
        }
        return super.onKeyDown(keyCode, event)
    }
}

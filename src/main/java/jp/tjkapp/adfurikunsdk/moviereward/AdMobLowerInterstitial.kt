/*
 * Wraps a Google Mobile Ads `InterstitialAd`. `init` builds the ad with its unit id and a shared
 * `AdListener`, `load` requests it and `play` shows it. The listener forwards each ad event to the
 * `AdMobLowerFullScreenListener` set through `setListener`. Readiness and loading state are read
 * from the ad itself rather than tracked here. `init` must run first; until then, `load` and
 * `play` do nothing and the status queries return false.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.annotation.SuppressLint
import android.app.Activity

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

class AdMobLowerInterstitial() {

    private var interstitialAd: InterstitialAd? = null
    private var adListener: AdListener? = null
    private var fullScreenListener: AdMobLowerFullScreenListener? = null

    /**
     * Built once and reused, so every ad created by `init` reports through the same object until
     * `destroy`.
     */
    private fun getAdListener(): AdListener? {
        if (adListener == null) {
            adListener = object : AdListener() {

                override fun onAdClicked() {
                    fullScreenListener?.onAdClicked()
                }

                override fun onAdClosed() {
                    // A close is always reported as finished playing and then closed, because an
                    // interstitial has no reward to check.
                    fullScreenListener?.onFinishPlaying()
                    fullScreenListener?.onAdClose()
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    // Only the numeric code is passed on; there is no message.
                    fullScreenListener?.onPrepareFailure(errorCode)
                }

                override fun onAdImpression() {
                }

                override fun onAdLoaded() {
                    fullScreenListener?.onPrepareSuccess()
                }

                override fun onAdOpened() {
                    fullScreenListener?.onStartPlaying()
                }
            }
        }
        return adListener
    }

    /**
     * Leaves `interstitialAd` null, so later calls do nothing until `init` runs again.
     */
    fun destroy() {
        interstitialAd = null
        adListener = null
        fullScreenListener = null
    }

    fun init(activity: Activity?, adUnitId: String?) {
        // With a null activity or blank id, `interstitialAd` keeps its previous value, which is
        // null on a first call.
        if (activity == null || adUnitId.isNullOrBlank()) {
            return
        }
        interstitialAd = InterstitialAd(activity).apply {
            this.adUnitId = adUnitId
            // Inside `apply` the receiver is the ad, so this sets the ad's own listener to the
            // cached instance.
            adListener = getAdListener()
        }
    }

    fun isLoading(): Boolean {
        return interstitialAd?.isLoading ?: false
    }

    fun isPrepared(): Boolean {
        return interstitialAd?.isLoaded ?: false
    }

    @SuppressLint("MissingPermission")
    fun load() {
        interstitialAd?.loadAd(
            AdRequest.Builder().build()
        )
    }

    fun play() {
        interstitialAd?.show()
    }

    fun setListener(fullScreenListener: AdMobLowerFullScreenListener?) {
        this.fullScreenListener = fullScreenListener
    }
}

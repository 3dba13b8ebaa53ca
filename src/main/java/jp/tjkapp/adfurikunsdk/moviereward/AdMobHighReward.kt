/*
 * Wraps a Google Mobile Ads rewarded ad. `init` stores the unit id and `load` creates a
 * `RewardedAd` and loads it. When loading succeeds, that instance becomes the one `play` shows,
 * and load and show events are forwarded to the single listener given to `setListener`. A non-null
 * `rewardedAd` means prepared; it is cleared after a close or a failed show so the next `load` can
 * start. Expected call order: `init`, `setListener`, `load`, wait for `onPrepareSuccess`, then
 * `play`.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class AdMobHighReward() {

    /**
     * Non-null only from a successful load until that ad closes or fails to show; both
     * `isPrepared` and the guard in `load` read it.
     */
    private var rewardedAd: RewardedAd? = null
    /**
     * Instance whose load is in flight; the load callback promotes it to `rewardedAd`, and a new
     * `load` call replaces it.
     */
    private var loadingAd: RewardedAd? = null
    private var loadCallback: RewardedAdLoadCallback? = null
    private var fullScreenListener: AdMobHighFullScreenListener? = null
    /**
     * Set when the reward arrives, reset when an ad opens, and read at close to decide whether
     * playback failed.
     */
    private var rewardEarned: Boolean = false
    private var adUnitId: String? = null

    /**
     * Created once and reused for every load until `destroy` clears it.
     */
    private fun getLoadCallback(): RewardedAdLoadCallback? {
        if (loadCallback == null) {
            loadCallback = object : RewardedAdLoadCallback() {
                override fun onRewardedAdLoaded() {
                    this@AdMobHighReward.rewardedAd = loadingAd
                    fullScreenListener?.onPrepareSuccess()
                }

                override fun onRewardedAdFailedToLoad(errorCode: Int) {
                    rewardedAd = null
                    fullScreenListener?.onPrepareFailure(errorCode, "")
                }
            }
        }
        return loadCallback
    }

    /**
     * A new show callback is built for each `play`, but all of them share `rewardEarned` and the
     * listener fields.
     */
    private fun createFullScreenCallback(): RewardedAdCallback {
        return object : RewardedAdCallback() {
            override fun onRewardedAdClosed() {
                super.onRewardedAdClosed()
                // Closing without `onUserEarnedReward`, for example when the user skips, reports
                // failed playing with code -1 before the close.
                if (!rewardEarned) {
                    fullScreenListener?.onFailedPlaying(-1, "")
                }
                fullScreenListener?.onAdClose()
                // Clearing this makes `isPrepared` false again, so the guard in `load` lets a new
                // request through.
                rewardedAd = null
            }

            override fun onRewardedAdFailedToShow(errorCode: Int) {
                super.onRewardedAdFailedToShow(errorCode)
                fullScreenListener?.onFailedPlaying(errorCode, "")
                rewardedAd = null
            }

            override fun onUserEarnedReward(rewardItem: RewardItem) {
                rewardEarned = true
                fullScreenListener?.onFinishPlaying()
            }

            override fun onRewardedAdOpened() {
                super.onRewardedAdOpened()
                // Reset at open so a reward from an earlier show cannot count for this one.
                rewardEarned = false

                fullScreenListener?.onStartPlaying()
            }
        }
    }

    /**
     * Because `adUnitId` is cleared, `load` returns early until `init` is called again.
     */
    fun destroy() {
        rewardedAd = null
        loadCallback = null
        fullScreenListener = null
        adUnitId = null
    }

    fun init(adUnitId: String?) {
        this.adUnitId = adUnitId
    }

    fun isPrepared(): Boolean {
        return rewardedAd != null
    }

    fun load(activity: Activity?) {
        // Returns early while an ad is already prepared, so a ready ad is never replaced.
        if (activity == null || adUnitId.isNullOrBlank() || isPrepared()) {
            return
        }
        // The `!!` cannot throw because null or blank ids returned above.
        loadingAd = RewardedAd(activity, adUnitId!!)
        loadingAd?.loadAd(AdRequest.Builder().build(), getLoadCallback())
    }

    fun play(activity: Activity?) {
        if (activity == null) {
            return
        }
        // Does nothing, with no listener call, when no ad is prepared.
        rewardedAd?.let {
            it.show(activity, createFullScreenCallback())
        }
    }

    fun setListener(fullScreenListener: AdMobHighFullScreenListener?) {
        this.fullScreenListener = fullScreenListener
    }
}

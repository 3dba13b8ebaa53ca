/*
 * Adapts the Nend video SDK to the AdNetworkWorker lifecycle, using a Nend interstitial or
 * rewarded video as the ad. initWorker builds that ad from the worker's options and stores it in
 * currentAd. preload asks it to load, and play shows it. NendAdListener turns the SDK callbacks
 * into the base class's notify calls. videoType is unknown until onLoaded sets it, and play and
 * onClosed later read it to decide how the end of playback is reported.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.os.Bundle
import net.nend.android.NendAdInterstitialVideo
import net.nend.android.NendAdRewardItem
import net.nend.android.NendAdRewardedActionListener
import net.nend.android.NendAdRewardedVideo
import net.nend.android.NendAdUserFeature
import net.nend.android.NendAdVideo
import net.nend.android.NendAdVideoActionListener
import net.nend.android.NendAdVideoPlayingStateListener
import net.nend.android.NendAdVideoType

class AdNetworkWorker_Nend(
        override val adNetworkKey: String
) : AdNetworkWorker() {

    /**
     * Stays null until the first onLoaded, so a play before any load attaches no playing-state
     * listener.
     */
    private var videoType: NendAdVideoType? = null

    /**
     * Set only by initWorker and cleared by destroy; preload and isPrepared do nothing useful
     * while it is null.
     */
    private var currentAd: NendAdVideo? = null

    /**
     * Cached by getPlayingStateListener so repeated plays reuse one instance.
     */
    private var playingStateListener: NendAdVideoPlayingStateListener? = null

    override val adNetworkName: String
        get() = "Nend"

    /**
     * Age is set only when positive, so an age of 0 leaves it unset. Only MALE and FEMALE are
     * mapped, and any other gender value leaves the gender unset.
     */
    private fun createUserFeature(): NendAdUserFeature {
        val userFeatureBuilder = NendAdUserFeature.Builder()
        val option = AdfurikunMovieOptions
        val userAge = option.commonUserAge
        if (userAge > 0) {
            userFeatureBuilder.setAge(userAge)
        }
        val gender = option.commonUserGender
        if (AdfurikunSdk.Gender.MALE == gender) {
            userFeatureBuilder.setGender(NendAdUserFeature.Gender.MALE)
        } else if (AdfurikunSdk.Gender.FEMALE == gender) {
            userFeatureBuilder.setGender(NendAdUserFeature.Gender.FEMALE)
        }
        return userFeatureBuilder.build()
    }

    override fun destroy() {
        super.destroy()
        // The ad is released before the reference is dropped, so later calls see null instead of a
        // released ad.
        currentAd?.releaseAd()
        currentAd = null
    }

    override fun initWorker() {
        LogUtil.debug(LOG_TAG, "$logPrefix: init")
        // Without an activity, init returns without reporting a failure.
        val activity = currentActivity ?: return
        val api_key = options?.getString("api_key")
        val spot_id = options?.getString("adspot_id")
        if (api_key.isNullOrBlank() || spot_id.isNullOrBlank()) {
            val errorMessage = "$logPrefix: init is failed. api_key or spot_id is empty"
            LogUtil.debug(LOG_TAG, errorMessage)
            notifyInitFail(errorMessage)
            return
        }

        if (isFullScreenAd()) {
            // toInt() throws on a non-numeric spot id such as "abc"; isCheckParams reports such
            // options as invalid.
            val interstitialVideo = NendAdInterstitialVideo(activity, spot_id!!.toInt(), api_key!!)
            currentAd = interstitialVideo
            interstitialVideo.setActionListener(NendAdListener())
        } else {
            val rewardedVideo = NendAdRewardedVideo(activity, spot_id!!.toInt(), api_key!!)
            currentAd = rewardedVideo
            rewardedVideo.setActionListener(NendAdListener())
        }
        // Whichever ad type was built gets the same mediation name and the user feature built from
        // the shared options.
        currentAd?.let { ad ->
            ad.setMediationName("adfurikun")
            ad.setUserFeature(createUserFeature())
        }

    }

    /**
     * onCompleted reports the finish only when isFullScreenAd() is true; a rewarded ad reports it
     * through onRewarded instead.
     */
    private fun getPlayingStateListener(): NendAdVideoPlayingStateListener? {
        if (playingStateListener == null) {
            playingStateListener = object : NendAdVideoPlayingStateListener {
                override fun onStarted(nendAdVideo: NendAdVideo) {
                    LogUtil.detail(LOG_TAG, "$logPrefix: NendAdVideoPlayingStateListener onStarted")
                }

                override fun onCompleted(nendAdVideo: NendAdVideo) {
                    LogUtil.detail(LOG_TAG, "$logPrefix: NendAdVideoPlayingStateListener onCompleted")
                    if (isFullScreenAd()) {
                        notifyFinishPlaying()
                    }
                }

                override fun onStopped(nendAdVideo: NendAdVideo) {
                    LogUtil.detail(LOG_TAG, "$logPrefix: NendAdVideoPlayingStateListener onStopped")
                }
            }
        }
        return playingStateListener
    }

    override fun isPrepared(): Boolean {
        // An ad counts as prepared only when it exists, has loaded and is not already playing.
        val isPrepared = currentAd != null && currentAd!!.isLoaded && !isPlaying()
        LogUtil.debug(LOG_TAG, "$logPrefix: try isPrepared: $isPrepared")
        return isPrepared
    }

    override fun isCheckParams(options: Bundle?): Boolean {
        return try {
            // A null options makes the !! throw, which the catch turns into false. The spot id
            // must parse as an Int, so "123" passes and "12a" fails.
            isAdNetworkParamsValid(options!!.getString("api_key")) &&
                    options.getString("adspot_id")?.toIntOrNull() != null
        } catch (e: Exception) {
            false
        }
    }

    override fun isProvideTestMode(): Boolean {
        return false
    }

    override fun play() {
        super.play()
        val activity = currentActivity
        if (activity != null) {
            if (currentAd != null) {
                val ad = currentAd
                // Muting applies only to interstitials: for a rewarded ad the safe cast gives null
                // and nothing is set. A sound status other than ENABLE or DISABLE leaves the SDK's
                // default.
                if (AdfurikunMovieOptions.soundStatus == AdfurikunSdk.Sound.ENABLE) {
                    (ad as? NendAdInterstitialVideo)?.setMuteStartPlaying(false)
                } else if (AdfurikunMovieOptions.soundStatus == AdfurikunSdk.Sound.DISABLE) {
                    (ad as? NendAdInterstitialVideo)?.setMuteStartPlaying(true)
                }
                // The listener is attached only when the loaded video was NORMAL; playable videos
                // report their finish in onClosed instead.
                if (NendAdVideoType.NORMAL == videoType) {
                    ad!!.playingState().setPlayingStateListener(getPlayingStateListener())
                }
                ad!!.showAd(activity)
            }

            // The playing flag is set whenever an activity exists.
            setPlaying(true)
        }
    }

    override fun preload() {
        // The mIsLoading check stops overlapping loads. super.preload runs only when the ad has
        // not loaded yet, so an ad that is already loaded is not reloaded.
        if (mIsLoading) {
            LogUtil.detail(LOG_TAG, "$logPrefix : preload() already loading. skip")
            return
        }
        if (currentAd == null) {
            return
        }

        if (!currentAd!!.isLoaded) {
            super.preload()
            currentAd!!.loadAd()
        }
    }

    private inner class NendAdListener : NendAdVideoActionListener, NendAdRewardedActionListener {

        override fun onLoaded(nendAdVideo: NendAdVideo) {
            LogUtil.detail(LOG_TAG, "$logPrefix: NendAdVideoListener onLoaded")
            try {
                // If reading the type throws, videoType keeps its earlier value and success is
                // still reported.
                videoType = nendAdVideo.type
            } catch (e: Exception) {
                // pass through
            }

            notifyPrepareSuccess()
        }

        override fun onShown(nendAdVideo: NendAdVideo) {
            LogUtil.detail(LOG_TAG, "$logPrefix: NendAdVideoListener onShown")
            notifyStartPlaying()
        }

        override fun onFailedToLoad(nendAdVideo: NendAdVideo, errorCode: Int) {
            LogUtil.detail(LOG_TAG, "$logPrefix: NendAdVideoListener onFailedToLoad")
            // The failure is sent with needRetry set before the load-fail notification is raised.
            sendLoadFail(adNetworkKey, errorCode, needRetry = true)
            notifyLoadFail(AdNetworkError(adNetworkKey, errorCode))
        }

        override fun onFailedToPlay(nendAdVideo: NendAdVideo) {
            LogUtil.detail(LOG_TAG, "$logPrefix: NendAdVideoListener onFailedToPlay")
            notifyFailedPlaying()
            // endPlaying runs after the failure notification, so the worker leaves the playing
            // state.
            endPlaying()
        }

        override fun onAdClicked(nendAdVideo: NendAdVideo) {
            LogUtil.detail(LOG_TAG, "$logPrefix: NendAdVideoListener onAdClicked")
        }

        override fun onInformationClicked(nendAdVideo: NendAdVideo) {
            LogUtil.detail(LOG_TAG, "$logPrefix: NendAdVideoListener InformationClicked")
        }

        override fun onClosed(nendAdVideo: NendAdVideo) {
            LogUtil.detail(LOG_TAG, "$logPrefix: NendAdVideoListener onClosed")
            // Only a playable interstitial reports its finish here, because play() attaches the
            // playing-state listener only for NORMAL videos, so a playable ad never reaches
            // onCompleted.
            if (isFullScreenAd() && NendAdVideoType.PLAYABLE == videoType) {
                notifyFinishPlaying()
            }
            notifyAdClose()
            endPlaying()
        }

        override fun onRewarded(nendAdVideo: NendAdVideo, nendAdRewardItem: NendAdRewardItem) {
            LogUtil.detail(LOG_TAG, "$logPrefix: NendAdRewardedListener onRewarded")
            // For rewarded ads this callback, rather than onCompleted, reports the finish.
            notifyFinishPlaying()
        }
    }

    companion object {
        private const val LOG_TAG: String = "adfurikun"
    }
}

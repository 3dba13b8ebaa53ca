/*
 * Routes movie reward callbacks to the owning AdfurikunMoPubReward, whose owner field must be set
 * before the first callback. Every callback does nothing while owner.appId is null or blank. Play
 * events (close, failure, finish, start) also require the event's app id to equal owner.appId, so
 * events for other app ids are dropped. Prepare results carry no app id and pass for any non-blank
 * one. Prepare outcomes go to the load listener, play events to the interaction listener.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import com.mopub.common.MoPubReward
import com.mopub.mobileads.MoPubErrorCode

/**
 * 動画リワードのコールバックを、MoPubサイドへ伝達します
 */
class AdfurikunMoPubRewardMovieRewardListener : AdfurikunMovieRewardListener {

    internal lateinit var owner: AdfurikunMoPubReward

    override fun onAdClose(data: MovieRewardData) {
        LogUtil.debug("adfurikun", "${owner.tag}: AdfurikunMovieRewardListener.onAdClose appId=${data.adfurikunAppId}")
        owner.appId?.let {
            if (it.isNotBlank() && it == data.adfurikunAppId) {
                owner.interactionListener?.onAdDismissed()
            }
        }
    }

    override fun onFailedPlaying(data: MovieRewardData) {
        LogUtil.debug("adfurikun", "${owner.tag}: AdfurikunMovieRewardListener.onFailedPlaying appId=${data.adfurikunAppId}")
        owner.appId?.let {
            if (it.isNotBlank() && it == data.adfurikunAppId) {
                owner.interactionListener?.onAdFailed(MoPubErrorCode.VIDEO_PLAYBACK_ERROR)
            }
        }
    }

    override fun onFinishedPlaying(data: MovieRewardData) {
        LogUtil.debug("adfurikun", "${owner.tag}: AdfurikunMovieRewardListener.onFinishedPlaying appId=${data.adfurikunAppId}")
        owner.appId?.let {
            if (it.isNotBlank() && it == data.adfurikunAppId) {
                // Completion always grants MoPubReward.success with an empty label and an amount
                // of 0, so no reward details from data are passed on.
                owner.interactionListener?.onAdComplete(MoPubReward.success("", 0))
            }
        }
    }

    override fun onStartPlaying(data: MovieRewardData) {
        LogUtil.debug("adfurikun", "${owner.tag}: AdfurikunMovieRewardListener.onStartPlaying appId=${data.adfurikunAppId}")
        owner.appId?.let {
            if (it.isNotBlank() && it == data.adfurikunAppId) {
                // A start is reported as both an impression and a shown ad, in that order.
                owner.interactionListener?.onAdImpression()
                owner.interactionListener?.onAdShown()
            }
        }
    }

    override fun onPrepareSuccess(isManualMode: Boolean) {
        LogUtil.debug("adfurikun", "${owner.tag}: AdfurikunMovieRewardListener.onPrepareSuccess")
        owner.appId?.let {
            if (it.isNotBlank()) {
                owner.loadListener?.onAdLoaded()
            }
        }
    }

    override fun onPrepareFailure(error: AdfurikunMovieError?) {
        LogUtil.debug("adfurikun", "${owner.tag}: AdfurikunMovieRewardListener.onPrepareFailure errorCode=${error?.errorCode}")
        owner.appId?.let {
            if (it.isNotBlank()) {
                // Every prepare failure becomes NO_FILL, whatever its error type.
                owner.loadListener?.onAdLoadFailed(MoPubErrorCode.NO_FILL)
            }
        }
    }

}

/*
 * Wraps a Nend NendAdView as a banner or rectangle worker whose network key comes from the
 * constructor. initWorker builds the view from the api_key and adspot_id options, sizes it by
 * isRectangle and attaches one cached listener. preload clears mIsLoading and asks the view to
 * load, and onReceiveAd sets the flag back to true. As a result, isPrepared reports ready only
 * after a successful receive. play, pause and resume then act on that same view, which
 * nativeAdView exposes.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import net.nend.android.NendAdInformationListener
import net.nend.android.NendAdView

open class BannerWorker_Nend(private val adNetworkKeyParam:String) : BannerWorker() {
    companion object {
    }
    /**
     * Created in initWorker and null before then and after destroy; while it is null, loading
     * skips the view and play reports failure.
     */
    private var nendAdView:NendAdView? = null
    private var nendInformationListener:NendAdInformationListener ?= null
    private fun getNendInformationListener(): NendAdInformationListener {
        if (nendInformationListener == null) {
            nendInformationListener = object : NendAdInformationListener {
                override fun onClick(nendAdView: NendAdView) {
                    LogUtil.debug("adfurikun", "$logPrefix: NendAdInformationListener.onClick")
                    notifyClick()
                }

                override fun onFailedToReceiveAd(nendAdView: NendAdView) {
                    val error = nendAdView.nendError
                    sendLoadFail(adNetworkKey, 0, error.message)
                    // The tracking call gets code 0 while the forwarded error carries a null code;
                    // both use the Nend error's message.
                    notifyLoadFail(AdNetworkError(adNetworkKey, null, error.message))
                    LogUtil.debug("adfurikun", "$logPrefix: NendAdInformationListener.onFailedToReceiveAd errorMessage=${error.message}")
                }

                override fun onReceiveAd(nendAdView: NendAdView) {
                    LogUtil.debug("adfurikun", "$logPrefix: NendAdInformationListener.onReceiveAd")
                    // The info type follows isRectangle, matching the size chosen in initWorker,
                    // and an empty id is passed.
                    val info = when {
                        !isRectangle -> AdfurikunBannerAdInfo(this@BannerWorker_Nend, adNetworkKey, "")
                        else -> AdfurikunRectangleAdInfo(this@BannerWorker_Nend, adNetworkKey, "")
                    }
                    info.mediaTypeStatus = AdNetworkWorkerCommon.MediaType.Image.name
                    notifyLoadSuccess(info)
                    // Set after success is notified; together with a non-null view this is what
                    // isPrepared requires.
                    mIsLoading = true
                }

                override fun onDismissScreen(nendAdView: NendAdView) {
                    LogUtil.debug("adfurikun", "$logPrefix: NendAdInformationListener.onDismissScreen")
                }

                override fun onInformationButtonClick(nendAdView: NendAdView) {
                    LogUtil.debug("adfurikun", "$logPrefix: NendAdInformationListener.onInformationButtonClick")
                }
            }
        }
        return nendInformationListener!!
    }

    override fun isCheckParams(params: Bundle?): Boolean {
        var result = false
        try {
            params?.let {
                // Both keys are required: api_key must pass isAdNetworkParamsValid and adspot_id
                // must parse as an Int, so 12345 passes and 12a fails; any exception gives false.
                result = (isAdNetworkParamsValid(it.getString("api_key"))
                        && it.getString("adspot_id")?.toIntOrNull() != null)
            }
        } catch (ignored: Exception) {
        }
        return result
    }

    override fun preload() {
        loadNendAd()
    }

    /**
     * Returns without changing state when there is no current activity; otherwise the worker is
     * marked not ready before the view starts loading.
     */
    private fun loadNendAd() {
        if (currentActivity == null) {
            return
        }
        super.preload()
        mIsLoading = false
        nendAdView?.loadAd()
    }
    override fun destroy() {
        super.destroy()
        if (nendAdView != null) {
            nendAdView = null
        }
    }

    override fun initWorker() {
        LogUtil.debug("adfurikun", "$logPrefix: init")

        currentActivity?.let { activity ->
            val apiKey = getOptions()?.getString("api_key")
            val adSpotId = getOptions()?.getString("adspot_id")
            // Only blankness is checked here; adspot_id is parsed to an Int in the next step.
            if (apiKey.isNullOrBlank() || adSpotId.isNullOrBlank()) {
                val error = "$logPrefix: init is failed. api_key or spot_id is empty"
                LogUtil.debug("adfurikun", error)
                notifyInitFail(error)
                return
            }
            nendAdView = NendAdView(activity, adSpotId.toInt(), apiKey).apply {
                // Sizes are given in dp and converted to pixels for the activity: 300 by 250 for a
                // rectangle, 320 by 50 otherwise.
                layoutParams = ViewGroup.LayoutParams(
                        Util.convertDpToPx(activity, if(isRectangle) 300 else 320),
                        Util.convertDpToPx(activity, if(isRectangle) 250 else 50)
                )
                setListener(getNendInformationListener())
            }
        }
    }

    override val adNetworkKey: String
        get() = adNetworkKeyParam

    override val adNetworkName: String
        get() = "Nend"

    override fun isProvideTestMode(): Boolean {
        return false
    }


    override fun isPrepared(): Boolean {
        val result = nendAdView != null && mIsLoading
        LogUtil.debug("adfurikun", "$logPrefix: try isPrepared: $result")
        return result
    }
    /**
     * With a view present, the first call marks the worker playing and starts viewability checks,
     * and later calls do nothing; with no view, a play failure is reported.
     */
    override fun play() {
        nendAdView?.let { bannerView ->
            if (!isPlaying()) {
                setPlaying(true)
                createViewableChecker()
            }
        } ?: run {
            notifyMovieFailed(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_PLAY_FAILURE))
        }
    }
    /**
     * The base class handles the lifecycle call before the view does, and resume follows the same
     * order.
     */
    override fun pause() {
        super.pause()
        nendAdView?.pause()
        LogUtil.detail("adfurikun", "$logPrefix: pause")
    }
    override fun resume() {
        super.resume()
        nendAdView?.resume()
        LogUtil.detail("adfurikun", "$logPrefix: resume")
    }
    override val nativeAdView: View?
        get() = nendAdView
}

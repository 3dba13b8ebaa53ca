/*
 * Loads and shows an image reward ad whose image URLs, landing page, close delay and click timing
 * come from the options bundle. initWorker reads these settings and creates a download manager
 * only when the current country has image URLs. preload checks the daily frequency cap, clears the
 * prepared list and handles the URLs one at a time: each download result re-enters
 * downloadNextImage through the shared listener until all are handled, then reports success or
 * load failure. play hands this worker to AdfurikunRewardAd through a static field, and the screen
 * calls back through startPlaying, finishPlaying, onClick and the send methods.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Intent
import android.os.Bundle
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

class AdNetworkWorker_9998 : AdNetworkWorker() {

    /**
     * Built lazily once by obtainDownloadListener and reused for every download; destroy drops it
     * so a later init builds a new one.
     */
    private var downloadListener: AdfurikunAdDownloadManager.Listener? = null
    private var downloadManager: AdfurikunAdDownloadManager? = null
    /**
     * Position in imageUrls of the image being handled; advanced on cache hits and in the
     * listener, and reset to 0 when the list is exhausted, on preload and on destroy.
     */
    private var downloadIndex = 0
    /**
     * Maximum impressions per local calendar day for mUserAdId; 0 turns the limit off in
     * checkFrequency.
     */
    var playbackFrequency = 0

    var playedEventInterval = 0
    var adCloseBeforeTransition = 0

    val imageUrls = ArrayList<String>()
    var lpUrl = ""
    var privacyPolicyUrl = ""
    /**
     * initWorker replaces a missing, non-numeric, zero or negative close_sec with
     * DEFAULT_CLOSE_SEC.
     */
    var closeSec = DEFAULT_CLOSE_SEC
    var clickValidTiming: ClickValidTiming = ClickValidTiming.FINISH

    enum class ClickValidTiming {
        FINISH,
        ALWAYS,
    }

    companion object {
        const val KEY_LP_URL = "lp_url"
        const val KEY_PRIVACY_POLICY_URL = "privacy_url"
        const val KEY_CLOSE_SEC = "close_sec"
        const val KEY_PLAYED_EVENT_INTERVAL = "played_event_interval"
        const val KEY_CLICK_VALID_TIMING = "click_valid_timing"
        const val KEY_AD_CLOSE_BEFORE_TRANSITION = "ad_close_before_transition"
        const val DEFAULT_CLOSE_SEC = 5
        const val KEY_PLAYBACK_FREQUENCY = "playback_frequency"
    }

    override val adNetworkKey: String
        get() = "9998"

    override val adNetworkName: String
        get() = "Own Company Ads"

    override fun isProvideTestMode(): Boolean {
        return true
    }

    private fun obtainDownloadListener(): AdfurikunAdDownloadManager.Listener? {
        if (downloadListener == null) {
            downloadListener = object : AdfurikunAdDownloadManager.Listener {
                override fun onDownloadFinish(response: AdfurikunAdDownloadManager.Response) {
                    // Cache takes precedence over success when reporting; after reporting, the
                    // cursor advances and the next URL starts, so the whole list is processed one
                    // image at a time.
                    if (response.isCached) {
                        sendImageRewardDownloadCache(response.contentsUrl)
                    } else if (response.isSuccess) {
                        sendImageRewardDownloadSuccess(response)
                    } else {
                        sendImageRewardDownloadFailed(response)
                    }
                    // Advancing only after reporting keeps downloadIndex on the URL just handled,
                    // so the reported index matches that URL.
                    downloadIndex++
                    downloadNextImage()
                }
            }
        }
        return downloadListener
    }

    // Downloads the image urls one by one; reports the result once all have been handled
    @Synchronized
    private fun downloadNextImage() {
        // A URL with a valid cached file skips the network and recurses at once; otherwise one
        // download starts and the listener resumes the loop. For example, with three URLs where
        // the first is cached, the index goes from 0 to 1 at once, a download starts for index 1,
        // and its callback moves the index to 2.
        if (imageUrls.size > downloadIndex) {
            downloadManager?.apply {
                val url = imageUrls[downloadIndex]
                if (setupValidAdCache(url)) {
                    sendImageRewardDownloadCache(url)
                    downloadIndex++
                    downloadNextImage()
                } else {
                    startDownload(imageUrls[downloadIndex])
                }
            }
        } else {
            // Success depends only on whether the manager's prepared list holds any file, so one
            // usable image out of several is enough.
            downloadIndex = 0
            if (preparedAdList().isNotEmpty()) {
                notifyPrepareSuccess()
            } else {
                notifyLoadFail(AdNetworkError(adNetworkKey))
            }
        }
    }

    override fun initWorker() {
        LogUtil.debug("adfurikun", "$logPrefix: init")

        // Image URLs are keyed by the current country code; without a list, imageUrls stays empty,
        // no download manager is created and preload does nothing.
        for (url in options?.getStringArrayList(Util.currentCountryCode) ?: ArrayList()) {
            imageUrls.add(url)
        }

        lpUrl = options?.getString(KEY_LP_URL) ?: ""
        privacyPolicyUrl = options?.getString(KEY_PRIVACY_POLICY_URL) ?: ""
        try {
            closeSec = options?.getString(KEY_CLOSE_SEC)?.toIntOrNull() ?: DEFAULT_CLOSE_SEC
            if (closeSec <= 0) {
                closeSec = DEFAULT_CLOSE_SEC
            }
        } catch (_: Exception) {}
        try {
            playedEventInterval = options?.getString(KEY_PLAYED_EVENT_INTERVAL)?.toIntOrNull() ?: 0
        } catch (_: Exception) {}
        try {
            // Only the value 1 selects ALWAYS; an absent, non-numeric or other value falls back to
            // FINISH.
            clickValidTiming = if (options?.getString(KEY_CLICK_VALID_TIMING)?.toIntOrNull() == 1) {
                ClickValidTiming.ALWAYS
            } else {
                ClickValidTiming.FINISH
            }
        } catch (_: Exception) {}
        try {
            // Normalised to exactly 0 or 1 by the same rule.
            adCloseBeforeTransition = if (options?.getString(KEY_AD_CLOSE_BEFORE_TRANSITION)?.toIntOrNull() == 1) 1 else 0
        } catch (_: Exception) {}

        if (imageUrls.isNotEmpty()) {
            // The free-space and cache-count settings come from the mediator's ad config and are
            // passed as null when any part of that chain is missing.
            downloadManager = AdfurikunAdDownloadManager().apply {
                init(
                    obtainDownloadListener(),
                    mediatorCommon()?.mGetInfo?.adInfo?.adInfoConfig?.inhouseAdEnoughFreeSpace,
                    mediatorCommon()?.mGetInfo?.adInfo?.adInfoConfig?.inhouseAdMaxCacheCount
                )
            }
        }

        try {
            playbackFrequency = options?.getString(KEY_PLAYBACK_FREQUENCY)?.toIntOrNull() ?: 0
        } catch (_: Exception) {}
    }

    override fun isCheckParams(options: Bundle?): Boolean {
        // Valid only when the current country has at least one image URL, which is also what
        // initWorker needs before it creates a download manager.
        return (options?.getStringArrayList(Util.currentCountryCode)?.size ?: 0) > 0
    }

    override fun isPrepared(): Boolean {
        // Ready only when at least one file is prepared and no load is in progress.
        val ret = preparedAdList().isNotEmpty() && !mIsLoading
        LogUtil.debug("adfurikun", "$logPrefix: try isPrepared: $ret")
        return ret
    }

    // Returns false when today's impression count has reached the playback frequency (0 means unlimited)
    fun checkFrequency(): Boolean {
        if (playbackFrequency == 0) {
            return true
        }
        // Dates are compared as yyyyMMdd strings in the default locale. On a new day the stored
        // date is removed and the call returns true without reading the count. For example, a
        // playbackFrequency of 3 with a stored count of 3 for today returns false.
        val now = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date()).toString()
        var ret = true
        if (now == FileUtil.getInHouseAdLastImpDate()) {
            val frequency = FileUtil.getInHouseAdFrequency(mUserAdId)
            LogUtil.detail("adfurikun", "$logPrefix : check frequency count $frequency, max: $playbackFrequency")
            if (frequency >= playbackFrequency) {
                ret = false
            }
        } else {
            FileUtil.removeInHouseAdLastImpDate()
        }
        return ret
    }

    override fun preload() {
        // A second preload during a load is ignored, so the download chain is not run twice over
        // the shared cursor.
        if (mIsLoading) {
            LogUtil.detail("adfurikun", "$logPrefix : preload() already loading. skip")
            return
        }

        // Over the daily cap, loading fails at once and the prepared list is left untouched.
        if (!checkFrequency()) {
            notifyLoadFail(AdNetworkError(adNetworkKey))
            LogUtil.detail("adfurikun", "$logPrefix : preload() frequency limit")
            return
        }

        downloadManager?.apply {
            // Runs only when a download manager exists; the cursor and prepared files are reset
            // before the chain restarts from the first URL.
            super.preload()
            downloadIndex = 0
            preparedAdList().clear()
            downloadNextImage()
        }
    }

    override fun play() {
        // The ad screen reads this worker from the static sAdNetworkWorker, so that field is set
        // before startActivity. With no current activity nothing is launched and isPlaying is not
        // set.
        super.play()
        AdfurikunSdk.getCurrentActivity()?.let { activity ->
            AdfurikunRewardAd.sAdNetworkWorker = this
            activity.startActivity(Intent(activity, AdfurikunRewardAd::class.java))
            isPlaying = true
        }
    }

    override fun destroy() {
        super.destroy()
        // With the URLs cleared and the manager and listener dropped, initWorker must run again
        // before this worker can load.
        imageUrls.clear()
        downloadIndex = 0
        downloadManager?.destroy()
        downloadManager = null
        downloadListener = null
    }

    private fun sendDownloadInfo(informationArray: JSONArray) {
        // Download reports are sent only at event level 1; the application-state, UI and interval
        // events below are sent at any level.
        if (mediatorCommon()?.mGetInfo?.adInfo?.eventLevel == 1) {
            AdfurikunEventTracker.sendInfo(mediatorCommon(), "image_reward_download", informationArray)
        }
    }

    fun sendImageRewardDownloadSuccess(response: AdfurikunAdDownloadManager.Response) {
        val informationArray = JSONArray()
        informationArray.put(JSONObject().put("key", "result").put("value", "OK"))
        informationArray.put(JSONObject().put("key", "contents_url").put("value", response.contentsUrl))
        informationArray.put(JSONObject().put("key", "contents_size").put("value", response.contentsSize.toString()))
        informationArray.put(JSONObject().put("key", "elapsed_time").put("value", response.elapsedTime.toString()))
        informationArray.put(JSONObject().put("key", "download_speed").put("value", response.downloadSpeed.toString()))
        // This is the position of the URL just downloaded, because the listener increments
        // downloadIndex only after calling this method.
        informationArray.put(JSONObject().put("key", "index").put("value", downloadIndex.toString()))
        sendDownloadInfo(informationArray)
    }

    fun sendImageRewardDownloadFailed(response: AdfurikunAdDownloadManager.Response) {
        val informationArray = JSONArray()
        informationArray.put(JSONObject().put("key", "result").put("value", "NG"))
        informationArray.put(JSONObject().put("key", "contents_url").put("value", response.contentsUrl))
        informationArray.put(JSONObject().put("key", "contents_size").put("value", response.contentsSize.toString()))
        informationArray.put(JSONObject().put("key", "elapsed_time").put("value", response.elapsedTime.toString()))
        informationArray.put(JSONObject().put("key", "download_speed").put("value", response.downloadSpeed.toString()))
        informationArray.put(JSONObject().put("key", "fail_reason").put("value", response.errorMessage))
        informationArray.put(JSONObject().put("key", "downloaded_contents_size").put("value", response.downloadedContentsSize.toString()))
        informationArray.put(JSONObject().put("key", "index").put("value", downloadIndex.toString()))
        sendDownloadInfo(informationArray)
    }

    fun sendImageRewardDownloadCache(url: String) {
        val informationArray = JSONArray()
        informationArray.put(JSONObject().put("key", "result").put("value", "Cached"))
        informationArray.put(JSONObject().put("key", "contents_url").put("value", url))
        sendDownloadInfo(informationArray)
    }

    fun sendApplicationStateEvent(isForeground: Boolean) {
        val informationArray = JSONArray()
        informationArray.put(JSONObject().put("key", "result").put("value", if (isForeground) "foreground" else "background"))
        AdfurikunEventTracker.sendInfo(mediatorCommon(), "application_state", informationArray)
    }

    fun sendDisplayedCloseButtonEvent() {
        val informationArray = JSONArray()
        informationArray.put(JSONObject().put("key", "result").put("value", "displayed_close_button"))
        AdfurikunEventTracker.sendInfo(mediatorCommon(), "image_reward_ui", informationArray)
    }

    fun sendPlayedIntervalEvent(time: Int) {
        val informationArray = JSONArray()
        informationArray.put(JSONObject().put("key", "time").put("value", time.toString()))
        AdfurikunEventTracker.sendInfo(mediatorCommon(), "played_interval", informationArray)
    }

    fun startPlaying() {
        // The stored count is raised when playback starts, and checkFrequency compares that count
        // with playbackFrequency.
        FileUtil.incrementInHouseAdFrequency(mUserAdId)
        notifyStartPlaying()
    }

    fun finishPlaying() {
        notifyFinishPlaying()
    }

    fun adClose() {
        notifyAdClose()
    }

    fun failedPlaying() {
        notifyFailedPlaying()
    }

    fun onClick() {
        notifyClick()
    }

    fun preparedAdList(): ArrayList<File> {
        // Without a download manager each call returns a new empty list, so preload's clear and
        // the isNotEmpty checks see nothing.
        return downloadManager?.prepareAdList ?: ArrayList<File>()
    }

}

/*
 * Queues outgoing tracking events in two file-backed queues and sends them one at a time over HTTP
 * on a single background handler thread. Public sendEvent calls expand URL macros, then either
 * fire a one-off request or append a JSON record to the main queue. sendNextEvent then takes the
 * head record as mCurrentEvent and sends it. The shared finish listener decides whether to drop
 * that record, retry it with a backoff counted in shared preferences, or move it to the retry
 * queue for a timed resend. trackerStat gates sending so only one queued request is in flight, and
 * running statistics kept here are merged into each POST body before it goes out.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Handler
import android.os.HandlerThread
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

/**
 * 外部へのイベント(fireなど)を管理するクラス
 */
internal object GlossomAdsEventTracker {

    /**
     * Shared preferences file holding the retry counter, last response code and timeout flag, so a
     * pending retry outlives a process restart.
     */
    private const val PREFERENCE_NAME = "GlossomAdsLibrary"
    private const val KEY_EVENT_RETRY = "eventRetry"
    private const val KEY_RESPONSE_CODE = "response_code"
    private const val KEY_IS_TIMEOUT = "is_timeout"
    private const val KEY_SDK_TIME = "sdk_time"
    private const val KEY_SDK_TIME_MS = "sdk_time_ms"
    /**
     * Used for both loader timeout arguments: 60 * 1000 = 60000 ms.
     */
    private const val BASE_TIMEOUT_MILLI_SECOND = 60 * 1000

    internal const val SEND_TYPE_POST = "POST"
    internal const val SEND_TYPE_GET = "GET"

    /**
     * Macro substitutions for URLs; it stays null until initialize creates it, so the
     * replace-param setters have no effect before that.
     */
    private var replaceParams: HashMap<String, String>? = null
    /**
     * Main queue; records are read with peek and leave it only through removeCurrentEvent.
     */
    private var mQueue: GlossomAdsFileBasedQueue? = null
    /**
     * Holds failed events that carry a retry interval, each with a next_retry_time in epoch
     * milliseconds.
     */
    private var mRetryQueue: GlossomAdsFileBasedQueue? = null
    /**
     * Record being sent or retried; the getters below read their fields from it and return their
     * defaults when it is null.
     */
    private var mCurrentEvent: JSONObject? = null
    /**
     * Head of the retry queue that mRetryEventTask is waiting on; cleared once that record is
     * moved to the main queue.
     */
    private var mCurrentRetryEvent: JSONObject? = null
    private var mListener: GlossomAdsEventListener? = null
    private var finishListener: GlossomAdsLoader.OnLoaderFinishListener? = null
    /**
     * Fallback method for queued records without a sendType; only initialize(String) changes it.
     */
    private var sendType: String = SEND_TYPE_GET

    /**
     * Reference point for the runtime statistic, taken when the object is first loaded.
     */
    private val startTime = System.currentTimeMillis()
    /**
     * Set just before a queued request starts; the finish listener derives mLastLatency from it.
     */
    private var mStartRequestTime = 0L
    /**
     * Neither this nor failedEventCount is reset by appendStatistics, so both accumulate for the
     * life of the process.
     */
    private var mIncrementCount = 0
    private var failedEventCount = 0
    private var mLastLatency = 0F
    /**
     * The last-* fields describe the latest success or failure and are reported once, in the next
     * body appendStatistics builds, then emptied.
     */
    private var mLastEventId = ""
    private var mLastEventType = ""
    private var mLastFailedEventId = ""
    private var mLastFailedEventType = ""
    private var mLastErrorReason = ""

    /**
     * Reads "id" from the JSON text stored under pramString; a blank or unparsable string yields
     * "".
     */
    val eventId: String
        get() = try {
            val pram = mCurrentEvent?.optString("pramString", "") ?: ""
            if (pram.isNotBlank()) {
                JSONObject(pram).optString("id", "")
            } else {
                ""
            }
        } catch (e: JSONException) {
            ""
        }

    val lastErrorReason: String
        get() = try {
            // Only records rebuilt by setRetryEvent carry this field.
            mCurrentEvent?.optString("last_error_reason", "") ?: ""
        } catch (e: Exception) {
            ""
        }

    /**
     * Seconds since epoch at which setRetryEvent recorded the failure; -1 when absent, blank or
     * not an integer, which sends appendStatistics down its retry_count branch.
     */
    val failedTime: Int
        get() = try {
            (mCurrentEvent?.optString("failed_time", "-1") ?: "-1").let {
                if (it.isBlank()) -1
                else it.toInt()
            }
        } catch (e: Exception) {
            -1
        }

    /**
     * Stored as a string by sendEvent and setRetryEvent; a value above 0 makes a failure go to the
     * retry queue instead of the backoff path. Missing or unparsable values give -1.
     */
    val retryInterval: Long
        get() = try {
            (mCurrentEvent?.optString("retry_interval", "-1") ?: "-1").let {
                if (it.isBlank()) -1
                else it.toLong()
            }
        } catch (e: Exception) {
            -1
        }

    /**
     * Passed through to the data loader; 0 when absent or unparsable.
     */
    val bodyCompression: Int
        get() = try {
            (mCurrentEvent?.optString("bodyCompression", "0") ?: "0").let {
                if (it.isBlank()) 0
                else it.toInt()
            }
        } catch (e: Exception) {
            0
        }


    /**
     * Created lazily by obtainHandler; every task posted here runs on that one thread.
     */
    private var handler: Handler? = null
    /**
     * Once the stored retry count reaches this value, scheduleRetry gives up on the event.
     */
    private var maxRetryCount = 5 // 通信のリトライ回数
    /**
     * Base retry delay in seconds, multiplied by the square of the retry count in scheduleRetry.
     */
    private var retrySleepTime = 30 // リトライまでのインターバル

    /**
     * Start time of the last queued send; nextEvent uses it to hold back a repeat of the same
     * event for 3000 ms.
     */
    private var lastSendTime: Long = 0L
    private var trackerStat = TrackerStat.IDLE

    /**
     * True while paused or when there is no network; sendNextEvent and retryRequest stop early on
     * it.
     */
    private val isPausedOrDisconnected: Boolean
        get() = trackerStat == TrackerStat.PAUSE || !GlossomAdsUtils.isConnected(AdfurikunSdk.getAppContext())

    private fun obtainHandler(): Handler? {
        // The thread is started once and not quit here, so later calls reuse the same looper.
        if (handler == null) {
            val handlerThread = HandlerThread("glossomAdsLibraryEvent")
            handlerThread.start()
            handler = Handler(handlerThread.looper)
        }
        return handler
    }

    /**
     * Kept as single instances so that removeCallbacks in onPause cancels what was posted earlier.
     */
    private val mSendEventTask = Runnable { sendNextEvent() }
    private val sendEventRunnable: Runnable
        get() = mSendEventTask

    private val mRetryTask = Runnable { retryRequest() }
    private val retryRunnable: Runnable
        get() = mRetryTask

    val eventSendType: String?
        get() = mCurrentEvent?.optString("sendType", "")

    val eventUrl: String?
        get() = mCurrentEvent?.optString("url", "")

    val uniqueId: String?
        get() = mCurrentEvent?.optString("uniqueId", "")

    val eventParams: String?
        get() = mCurrentEvent?.optString("pramString", "")

    /**
     * Built once and reused for every queued request; it is the only code that decides what
     * happens to mCurrentEvent after a queued send.
     */
    private val loaderFinishListener: GlossomAdsLoader.OnLoaderFinishListener
        get() {
            if (finishListener == null) {
                finishListener = object : GlossomAdsLoader.OnLoaderFinishListener {
                    override fun finishLoad(response: GlossomAdsResponse?) {
                        val requestUrl = response?.requestUrl ?: ""
                        val responseCode = response?.responseCode ?: 0
                        val isTimeout = response?.isTimeout ?: false
                        val success = response?.isSuccess ?: false
                        val errorReason = response?.errorMessage ?: ""
                        if (requestUrl.isNotBlank()) {
                            // Latency in seconds; for example, a request started 1500 ms ago gives
                            // 1.5.
                            mLastLatency = (System.currentTimeMillis() - mStartRequestTime) / 1000F
                        }
                        // A timeout or any non-success response counts as a failure.
                        if (isTimeout || !success) {
                            LogUtil.detail(
                                "adfurikun",
                                "failed to send event url = " + GlossomAdsUtils.decode(requestUrl) + ", reason = " + errorReason
                            )
                            if (requestUrl.isNotBlank()) {
                                mLastErrorReason = errorReason
                                mLastFailedEventId = eventId
                                mLastFailedEventType = requestUrl
                                // Events with a retry interval leave the main queue now and come
                                // back later through the retry queue. mCurrentEvent is handed to
                                // setRetryEvent before finishCurrentEvent nulls the field, and the
                                // posted task keeps that reference.
                                if (retryInterval > 0) {
                                    setRetryEvent(errorReason, retryInterval, mCurrentEvent)
                                    finishCurrentEvent()
                                    return
                                }
                                // Response code and timeout flag are saved so retryRequest can
                                // report them to the listener, even after a restart.
                                GlossomAdsPreferencesUtil.setInt(
                                    AdfurikunSdk.getAppContext(),
                                    PREFERENCE_NAME,
                                    KEY_RESPONSE_CODE,
                                    responseCode
                                )
                                GlossomAdsPreferencesUtil.setBoolean(
                                    AdfurikunSdk.getAppContext(),
                                    PREFERENCE_NAME,
                                    KEY_IS_TIMEOUT,
                                    isTimeout
                                )
                                // mCurrentEvent stays in place; scheduleRetry either resends it
                                // after a delay or drops it once the count is used up.
                                scheduleRetry()
                            } else {
                                // With a blank request URL there is nothing to retry, so the
                                // failure is reported and the event is dropped.
                                mListener?.let {
                                    val decodedUrl = GlossomAdsUtils.decode(requestUrl)
                                    if (decodedUrl.isNotBlank()) {
                                        it.onFinishEvent(decodedUrl, false, uniqueId)
                                    } else {
                                        LogUtil.detail("adfurikun", "send finish event failed. decoded url is null")
                                    }
                                }
                                finishCurrentEvent()
                            }
                        } else {
                            // Statistics only count responses that carry a request URL.
                            if (requestUrl.isNotBlank()) {
                                mIncrementCount++
                                mLastEventId = eventId
                                mLastEventType = requestUrl
                            }
                            mListener?.let {
                                val decodedUrl = GlossomAdsUtils.decode(requestUrl)
                                if (decodedUrl.isNotBlank()) {
                                    it.onFinishEvent(decodedUrl, true, uniqueId)
                                } else {
                                    LogUtil.detail("adfurikun", "send finish event failed. decoded url is null")
                                }
                            }
                            LogUtil.detail("adfurikun", "send event url = " + GlossomAdsUtils.decode(requestUrl))
                            // Removes the sent record and moves on to the next one.
                            finishCurrentEvent()
                        }
                    }
                }
            }
            return finishListener!!
        }

    /**
     * Drains the retry queue in order. It waits for the head record's next_retry_time, moves that
     * record to the main queue, then reposts itself for the following record. It stops reposting
     * once the queue is empty, and startRetryEvents starts it again when a record is added. A
     * swallowed exception also ends the chain until the next startRetryEvents.
     */
    private val mRetryEventTask = object : Runnable {
        override fun run() {
            try {
                if (mRetryQueue != null && !mRetryQueue!!.isEmpty()) {
                    if (mCurrentRetryEvent == null) {
                        mCurrentRetryEvent = mRetryQueue!!.peek()
                    }

                    val currentRetryEvent = mCurrentRetryEvent
                    if (currentRetryEvent != null) {
                        val currentTime = System.currentTimeMillis()
                        // A missing next_retry_time defaults to now, so such a record is moved at
                        // once.
                        val nextRetryTime = currentRetryEvent
                            .optString("next_retry_time", currentTime.toString())
                            .toLong()

                        if (currentTime >= nextRetryTime) {
                            // The record goes back into the main queue with its failed_time, so
                            // appendStatistics reports it under the failed_time branch.
                            mQueue?.let {
                                it.add(currentRetryEvent)
                                obtainHandler()?.post(sendEventRunnable)
                            }

                            // The size is read before removal, so the head record is included in
                            // resend_event_count.
                            sendResendEvent(mRetryQueue!!.size, currentRetryEvent)
                            mRetryQueue?.remove(currentRetryEvent)
                            mCurrentRetryEvent = null

                            obtainHandler()?.post(this)
                        } else {
                            // For example, a next_retry_time 10000 ms away gives a 10000 ms delay
                            // before this task runs again.
                            val sleepTimeMs = nextRetryTime - currentTime
                            obtainHandler()?.postDelayed(this, if (sleepTimeMs <= 0) 0 else sleepTimeMs)
                        }
                    }
                }
            } catch (e: Exception) {
                // ignore exception
            }

        }
    }

    /**
     * Expands placeholders in a URL: a single custom macro from replaceParams, then the fixed
     * __NAME__ tokens, each value URL-encoded. Matching is case-sensitive and replaces every
     * occurrence of a token. A null or blank input becomes "".
     */
    private fun applyMacros(src: String?): String {
        var url = src

        // 1つめのマクロにパラメータを適用
        url = replaceFirstMacro(url, replaceParams)

        // SDK_TIME
        url = url!!.replace(
            "__SDK_TIME__", GlossomAdsUtils.encode((System.currentTimeMillis() / 1000).toString()), false
        )

        // UA
        url = url.replace(
            "__USER_AGENT__",
            GlossomAdsUtils.encode(GlossomAdsDevice.getUserAgent(AdfurikunSdk.getAppContext(), false)), false
        )

        // OS_VERSION
        url = url.replace(
            "__OS_VERSION__", GlossomAdsUtils.encode(GlossomAdsDevice.getOsVersion()), false
        )

        // OS
        url = url.replace(
            "__OS__", GlossomAdsUtils.encode(GlossomAdsDevice.getOsName()), false
        )

        // MODEL
        url = url.replace(
            "__MODEL__", GlossomAdsUtils.encode(GlossomAdsDevice.getModelName()), false
        )

        // HARDWARE_VERSION
        url = url.replace(
            "__HARDWARE_VERSION__", GlossomAdsUtils.encode(1.toString()), false
        )

        // MAKER
        url = url.replace(
            "__MAKER__", GlossomAdsUtils.encode(GlossomAdsDevice.getMakerName()), false
        )

        // LANGUAGE
        val appContext = AdfurikunSdk.getAppContext()
        // The remaining placeholders all need a context; without one they stay in the URL as
        // written.
        if (appContext != null) {
            url = url.replace(
                "__LANGUAGE__",
                GlossomAdsUtils.encode(GlossomAdsDevice.getLocalLanguage(appContext)), false
            )
        }

        // DEVICE_TYPE
        if (appContext != null) {
            url = url.replace(
                "__DEVICE_TYPE__",
                GlossomAdsUtils.encode(GlossomAdsDevice.getDeviceType(appContext).toString()), false
            )
        }

        // COUNTRY
        if (appContext != null) {
            url = url.replace(
                "__COUNTRY__",
                GlossomAdsUtils.encode(GlossomAdsDevice.getCountryName(appContext)), false
            )
        }

        // CONNECTION_TYPE
        if (appContext != null) {
            url = url.replace(
                "__CONNECTION_TYPE__",
                GlossomAdsUtils.encode(GlossomAdsDevice.getConnectionType(appContext).toString()), false
            )
        }

        // CARRIER_NAME
        if (appContext != null) {
            url = url.replace(
                "__CARRIER_NAME__",
                GlossomAdsUtils.encode(GlossomAdsDevice.getCarrierName(appContext)), false
            )
        }

        // APP_VERSION
        if (appContext != null) {
            url = url.replace(
                "__APP_VERSION__",
                GlossomAdsUtils.encode(GlossomAdsDevice.getAppVersionName(appContext)), false
            )
        }

        // APP_BUNDLE
        if (appContext != null) {
            url = url.replace(
                "__APP_BUNDLE__",
                GlossomAdsUtils.encode(GlossomAdsDevice.getAppName(appContext)), false
            )
        }

        // IFA
        if (appContext != null) {
            url = url.replace(
                "__IFA__",
                GlossomAdsUtils.encode(GlossomAdsDevice.getPreferencesAdvertisingId(appContext)), false
            )
        }

        return url!!
    }

    /**
     * マクロの1つ目を置換する
     * マクロ(macro)で指定したすべての対象を置換するのではなく
     * 1つ目のみを置換する
     */
    private fun replaceFirstMacro(src: String?, macro: HashMap<String, String>?): String {
        // Always returns a String, which is why applyMacros can apply !! to its result.
        if (src.isNullOrBlank()) return ""

        macro?.entries?.let {
            val iterator = it.iterator()

            // Only the first entry the iterator yields is applied. HashMap has no defined order,
            // so with several entries the one used is not fixed.
            if (iterator.hasNext()) {
                val (key, value) = iterator.next()
                return src.replace(key, GlossomAdsUtils.encode(value), false)
            }
        }

        return src
    }

    /**
     * Sends one request right away, outside the queue: no retries, no statistics, and trackerStat
     * is untouched. The listener gets the URL as passed in, not a decoded one as on the queued
     * path.
     */
    private fun sendRequest(sendType: String, url: String, paramVal: String?, bodyCompression: Int, uniqueId: String?) {
        mListener?.onStartEvent(url, uniqueId)
        // Its own listener, so that its end leaves the queued event and its retry state alone.
        val directFinishListener = object : GlossomAdsLoader.OnLoaderFinishListener {
            override fun finishLoad(response: GlossomAdsResponse?) {
                mListener?.onFinishEvent(url, response?.isSuccess ?: false, uniqueId)
            }
        }

        val dataLoader = if (SEND_TYPE_GET == sendType) {
            GlossomAdsDataLoader(
                directFinishListener,
                url,
                GlossomAdsLoader.HttpMethod.GET,
                BASE_TIMEOUT_MILLI_SECOND,
                BASE_TIMEOUT_MILLI_SECOND,
                bodyCompression
            )
        } else {
            GlossomAdsDataLoader(
                directFinishListener,
                url,
                GlossomAdsLoader.HttpMethod.POST,
                paramVal,
                BASE_TIMEOUT_MILLI_SECOND,
                BASE_TIMEOUT_MILLI_SECOND,
                bodyCompression
            )
        }

        // load() returning false means the request never started, so the failure is reported
        // immediately.
        if (!dataLoader.load()) {
            mListener?.onFinishEvent(url, false, uniqueId)
        }
    }

    /**
     * Sends mCurrentEvent with loaderFinishListener, which later decides whether the event is
     * removed, retried or moved to the retry queue.
     */
    private fun sendCurrentEvent() {
        if (!eventUrl.isNullOrBlank()) {
            lastSendTime = System.currentTimeMillis()
        }

        val url = eventUrl
        // Statistics are merged into the body on every attempt, including retries, and the last-*
        // fields are emptied here whether or not the send then succeeds.
        val paramVal = appendStatistics(eventParams)
        val compression = bodyCompression

        mListener?.onStartEvent(url, uniqueId)

        // A record with no URL cannot be sent; it is reported as failed with an empty URL and
        // removed.
        if (url == null || url.isBlank()) {
            mListener?.onFinishEvent("", false, uniqueId)
            finishCurrentEvent()
            return
        }

        // Records queued through the public sendEvent always carry POST, so this default only
        // matters for records stored without a sendType.
        var sendType = eventSendType
        if (sendType.isNullOrBlank()) {
            sendType = this.sendType
        }

        val appContext = AdfurikunSdk.getAppContext()
        // Without an app context nothing is sent and the event stays current.
        if (appContext != null) {
            if (!eventUrl.isNullOrBlank()) {
                mStartRequestTime = System.currentTimeMillis()
            }
            val dataLoader = if (SEND_TYPE_GET == sendType) {
                GlossomAdsDataLoader(
                    loaderFinishListener,
                    url,
                    GlossomAdsLoader.HttpMethod.GET,
                    BASE_TIMEOUT_MILLI_SECOND,
                    BASE_TIMEOUT_MILLI_SECOND,
                    compression
                )
            } else {
                GlossomAdsDataLoader(
                    loaderFinishListener,
                    url,
                    GlossomAdsLoader.HttpMethod.POST,
                    paramVal,
                    BASE_TIMEOUT_MILLI_SECOND,
                    BASE_TIMEOUT_MILLI_SECOND,
                    compression
                )
            }

            // If the loader cannot start, the event stays current and is tried again after 1000
            // ms. Traced: the load fails at time t and the repost fires at t+1000. nextEvent sees
            // the same event sent 1000 ms ago and defers it by 3000 ms. At t+4000 the send goes
            // ahead, since that is past lastSendTime+3000.
            if (!dataLoader.load()) {
                mListener?.let {
                    val decodedUrl = GlossomAdsUtils.decode(url)
                    if (decodedUrl.isNotBlank()) {
                        it.onFinishEvent(decodedUrl, false, uniqueId)
                    } else {
                        LogUtil.detail("adfurikun", "send finish event failed. decoded url is null")
                    }
                }
                dataLoader.cancel()

                // IDLE is needed here, otherwise sendNextEvent would return at once on the
                // reposted runnable.
                trackerStat = TrackerStat.IDLE
                GlossomAdsHandlerUtils.postDelayed(obtainHandler(), sendEventRunnable, 1000)
            }
        }
    }

    private fun incrementRetryCount() {
        val newRetryCount = retryCount + 1
        GlossomAdsPreferencesUtil.setInt(
            AdfurikunSdk.getAppContext(),
            PREFERENCE_NAME,
            KEY_EVENT_RETRY,
            newRetryCount
        )
    }

    /**
     * Persisted, so a count left over from an earlier run makes shouldRetry true on the next
     * initialize and onResume.
     */
    private val retryCount: Int
        get() = GlossomAdsPreferencesUtil.getInt(
            AdfurikunSdk.getAppContext(), PREFERENCE_NAME, KEY_EVENT_RETRY, 0
        )

    /**
     * Backoff for events without a retry interval. The delay uses the count read before
     * incrementing: with the default 30-second base, counts 0, 1, 2, 3 and 4 give 0, 30, 120, 270
     * and 480 seconds. Once the count reaches maxRetryCount the event is reported as failed and
     * dropped.
     */
    private fun scheduleRetry() {
        // With no connection nothing is scheduled and the event simply stays current.
        if (!GlossomAdsUtils.isConnected(AdfurikunSdk.getAppContext())) return

        trackerStat = TrackerStat.RUNNING
        val retryCount = retryCount
        incrementRetryCount()

        // The equality test counts the failure on the one attempt that reaches the limit.
        if (retryCount == maxRetryCount) {
            if (!eventUrl.isNullOrBlank()) {
                failedEventCount++
            }
        }

        if (retryCount < maxRetryCount) {
            if (!GlossomAdsUtils.isConnected(AdfurikunSdk.getAppContext())) return
            // Example: retryCount 2 with retrySleepTime 30 gives 2 * 2 * 30 * 1000 = 120000 ms.
            val totalSleep = retryCount * retryCount * retrySleepTime * 1000

            LogUtil.detail("adfurikun", "wait before retry event(" + totalSleep / 1000 + " sec)")
            GlossomAdsHandlerUtils.postDelayed(
                obtainHandler(), retryRunnable, totalSleep.toLong()
            )
        } else {
            // Limit reached: the event is reported and removed, which also resets the stored
            // counter.
            mListener?.let {
                val decodedUrl = GlossomAdsUtils.decode(eventUrl)
                if (decodedUrl.isNotBlank()) {
                    it.onFinishEvent(decodedUrl, false, uniqueId)
                } else {
                    LogUtil.detail("adfurikun", "send finish event failed. decoded url is null")
                }
            }
            finishCurrentEvent()
        }
    }

    /**
     * Runs after the backoff delay. It reports the attempt to the listener with the saved count,
     * response code and timeout flag, then resends mCurrentEvent directly, skipping nextEvent's
     * same-event delay.
     */
    private fun retryRequest() {
        // When paused or offline the retry is skipped and the event stays current.
        if (isPausedOrDisconnected) return

        val retryCount = GlossomAdsPreferencesUtil.getInt(
            AdfurikunSdk.getAppContext(),
            PREFERENCE_NAME,
            KEY_EVENT_RETRY,
            0
        )
        val responseCode = GlossomAdsPreferencesUtil.getInt(
            AdfurikunSdk.getAppContext(),
            PREFERENCE_NAME,
            KEY_RESPONSE_CODE,
            -1
        )
        val isTimeout = GlossomAdsPreferencesUtil.getBoolean(
            AdfurikunSdk.getAppContext(),
            PREFERENCE_NAME,
            KEY_IS_TIMEOUT,
            false
        )

        mListener?.let {
            val decodedUrl = GlossomAdsUtils.decode(eventUrl)
            if (decodedUrl.isNotBlank()) {
                it.onRetryEvent(
                    decodedUrl,
                    retryCount,
                    responseCode,
                    isTimeout,
                    uniqueId
                )
            } else {
                LogUtil.detail("adfurikun", "retry event failed. decoded url is null")
            }
        }

        LogUtil.detail(
            "adfurikun",
            "retry event request (" + "url = " + GlossomAdsUtils.decode(eventUrl) + ", count = " + retryCount + ")"
        )

        sendCurrentEvent()
    }

    /**
     * Removal relies on the queue matching the same record that peek returned.
     */
    private fun removeCurrentEvent() {
        mCurrentEvent?.let {
            mQueue?.remove(it)
        }
        mCurrentEvent = null
    }

    /**
     * Ends the current event whatever its outcome: clears it, resets the three stored retry values
     * so the next event starts with a fresh count, and, unless paused, sets IDLE and posts
     * sendNextEvent for the next record.
     */
    private fun finishCurrentEvent() {
        removeCurrentEvent()

        GlossomAdsPreferencesUtil.setInt(
            AdfurikunSdk.getAppContext(), PREFERENCE_NAME, KEY_EVENT_RETRY, 0
        )

        GlossomAdsPreferencesUtil.setInt(
            AdfurikunSdk.getAppContext(), PREFERENCE_NAME, KEY_RESPONSE_CODE, -1
        )

        GlossomAdsPreferencesUtil.setBoolean(
            AdfurikunSdk.getAppContext(), PREFERENCE_NAME, KEY_IS_TIMEOUT, false
        )

        // While paused the next send is left for onResume.
        if (trackerStat == TrackerStat.PAUSE) {
            return
        }

        trackerStat = TrackerStat.IDLE
        obtainHandler()?.post(sendEventRunnable)
    }

    /**
     * Replaces the current record without touching either queue.
     */
    fun setCurrentEvent(currentEvent: JSONObject?) {
        this.mCurrentEvent = currentEvent
    }

    /**
     * Returns the event in progress if one is set, otherwise the head of the main queue without
     * removing it, or null when both are empty.
     */
    @Synchronized
    private fun loadCurrentEvent(): JSONObject? {
        var event = mCurrentEvent
        if (event == null) {
            if (mQueue != null && mQueue!!.size > 0) {
                event = mQueue!!.peek()
            }
        }

        return event
    }

    /**
     * Compares the previous current record with the new one: URL only for GET or a blank type, URL
     * and params for other types. A null on either side counts as different, so after
     * finishCurrentEvent the next event is never held back.
     */
    private fun isSameEvent(previous: JSONObject?): Boolean {
        if (previous == null || mCurrentEvent == null) return false

        val sendType = eventSendType
        var isSame = true
        isSame = previous.optString("url", "") == eventUrl
        if (sendType == null || sendType.isBlank() || SEND_TYPE_GET == sendType) {
            // GETの場合は何もしない
            // 既にurlでの比較済み
        } else {
            isSame = isSame && previous.optString("pramString", "") == eventParams
        }
        return isSame
    }

    /**
     * Adds status and statistics objects inside the body's "event" object and returns the new JSON
     * text. Bodies that are blank, not JSON or without an "event" object come back unchanged.
     */
    private fun appendStatistics(paramString: String?): String? {
        try {
            if (paramString != null && paramString.isNotBlank()) {
                val event = JSONObject(paramString)
                val eventObject = event.optJSONObject("event")
                if (eventObject != null) {
                    val status = JSONObject()
                    // Records moved back from the retry queue carry failed_time; for example,
                    // failed_time 1000 and a current time of 1090 seconds give resend_interval 90.
                    if (failedTime > 0) {
                        status.put("failed_time", failedTime)
                        status.put("resend_interval", (System.currentTimeMillis() / 1000) - failedTime)
                        status.put("last_error_reason", lastErrorReason)
                    } else {
                        status.put("retry_count", retryCount)
                        status.put("last_error_reason", mLastErrorReason)
                    }
                    eventObject.put("status", status)

                    val statistics = JSONObject()
                    // Seconds since startTime, truncated: 90500 ms gives 90.5, then 90.
                    statistics.put("runtime", ((System.currentTimeMillis() - startTime) / 1000F).toInt())
                    statistics.put("increment_count", mIncrementCount)
                    statistics.put("failed_event_count", failedEventCount)
                    statistics.put("last_failed_event_id", mLastFailedEventId)
                    statistics.put("last_failed_event_type", mLastFailedEventType)
                    statistics.put("last_latency", mLastLatency)
                    statistics.put("last_event_id", mLastEventId)
                    statistics.put("last_event_type", mLastEventType)
                    eventObject.put("statistics", statistics)

                    // clear all statistics data
                    mLastFailedEventId = ""
                    mLastFailedEventType = ""
                    mLastEventId = ""
                    mLastEventType = ""
                    mLastErrorReason = ""
                    return event.toString()
                }
            }
        } catch (e: JSONException) {
            // ignore exception
        }
        return paramString
    }

    /**
     * Runs on the handler thread: stores the request as a flat JSON record at the tail of the main
     * queue, then tries to send. The body is kept only for POST with a non-blank key and value.
     * The public API always uses the key pramString, which is the key eventParams reads back.
     * Numbers are stored as strings and parsed by the getters above.
     */
    private fun sendEvent(
        sendType: String,
        url: String?,
        paramKey: String?,
        paramVal: String?,
        uniqueId: String?,
        bodyCompression: Int,
        retryInterval: Long
    ) {
        obtainHandler()?.post(object : Runnable {
            override fun run() {
                try {
                    mQueue?.let {
                        // 送信情報を1つのMapにまとめる
                        val dataMap = HashMap<String, String>()
                        dataMap["sendType"] = sendType
                        dataMap["url"] = url ?: ""
                        if (uniqueId != null && uniqueId.isNotBlank()) {
                            dataMap["uniqueId"] = uniqueId
                        }
                        if (SEND_TYPE_POST == sendType && paramKey != null && paramKey.isNotBlank() && paramVal != null && paramVal.isNotBlank()) {
                            // POST
                            dataMap[paramKey] = paramVal
                        }
                        dataMap["bodyCompression"] = bodyCompression.toString()
                        dataMap["retry_interval"] = retryInterval.toString()
                        it.add(JSONObject(dataMap as Map<*, *>))
                    }
                } catch (e: Exception) {
                    // ignore exception
                }

                // Runs even if storing threw, so records already queued are still picked up.
                sendNextEvent()
            }
        })
    }

    /**
     * Runs on the handler thread: copies the failed record into the retry queue with the error
     * reason, failed_time in seconds and next_retry_time in milliseconds, then restarts the
     * retry-queue task. Example: a retryInterval of 60000 failing at 1000000 ms stores failed_time
     * 1000 and next_retry_time 1060000, so retryInterval counts milliseconds here.
     */
    private fun setRetryEvent(errorReason: String?, retryInterval: Long, failedEvent: JSONObject?) {
        obtainHandler()?.post(object : Runnable {
            override fun run() {
                try {
                    if (failedEvent != null && mRetryQueue != null) {
                        // 元のデータの情報を取得する
                        val sendType = failedEvent?.optString("sendType")
                        val url = failedEvent?.optString("url")
                        val uniqueId = failedEvent?.optString("uniqueId")
                        val pramString = failedEvent?.optString("pramString")

                        // 送信情報を1つのMapにまとめる
                        val dataMap = HashMap<String, String>()
                        dataMap["sendType"] = sendType ?: ""
                        dataMap["url"] = url ?: ""
                        if (uniqueId != null && uniqueId.isNotBlank()) {
                            dataMap["uniqueId"] = uniqueId
                        }
                        // The body is copied only for POST.
                        if (SEND_TYPE_POST == sendType && pramString != null && pramString.isNotBlank()) {
                            // POST
                            dataMap["pramString"] = pramString
                        }
                        dataMap["bodyCompression"] = failedEvent?.optString("bodyCompression", "0") ?: "0"
                        dataMap["retry_interval"] = retryInterval.toString()
                        dataMap["last_error_reason"] = errorReason ?: ""
                        dataMap["failed_time"] = (System.currentTimeMillis() / 1000).toString()
                        dataMap["next_retry_time"] = (System.currentTimeMillis() + retryInterval).toString()
                        mRetryQueue?.add(JSONObject(dataMap as Map<*, *>))
                        startRetryEvents()
                    }
                } catch (e: Exception) {
                    // ignore exception
                }
            }
        })
    }

    /**
     * Picks the next record and sends it, unless it is the same event sent less than 3000 ms ago,
     * in which case it tries again in 3000 ms. When no record is left it calls clear().
     */
    private fun nextEvent() {
        val previousEvent = mCurrentEvent
        mCurrentEvent = loadCurrentEvent()

        if (mCurrentEvent != null) {
            var isSend = true

            if (isSameEvent(previousEvent)) {
                val currentTime = System.currentTimeMillis()
                if (currentTime < lastSendTime + 3000) {
                    isSend = false
                }
            }

            if (isSend) {
                trackerStat = TrackerStat.RUNNING
                sendCurrentEvent()
            } else {
                trackerStat = TrackerStat.IDLE
                GlossomAdsHandlerUtils.postDelayed(obtainHandler(), sendEventRunnable, 3000)
            }
        } else {
            // Empty queue: resets lastSendTime and goes idle; the next sendEvent call starts the
            // cycle again.
            clear()
        }
    }

    /**
     * Entry point for every queued send: returns while a queued request is in flight, while
     * paused, or when offline.
     */
    private fun sendNextEvent() {
        if (TrackerStat.RUNNING == trackerStat || isPausedOrDisconnected) return

        nextEvent()
    }

    /**
     * A stored count above zero means an event was left mid-backoff.
     */
    private fun shouldRetry(): Boolean {
        return retryCount > 0
    }

    /**
     * Queues a rebuilt copy of the resent record. Its POST body has "event" replaced by an info
     * event of type resend_event carrying resend_event_count, and is stamped with sdk_time in
     * seconds and sdk_time_ms. The copy has no failed_time, so appendStatistics reports
     * retry_count for it.
     */
    private fun sendResendEvent(resendEventCount: Int, retryEvent: JSONObject?) {
        obtainHandler()?.post(object : Runnable {
            override fun run() {
                try {
                    if (retryEvent != null && mQueue != null) {
                        // 送信情報を1つのMapにまとめる
                        val dataMap = HashMap<String, String>()
                        val sendType = retryEvent?.optString("sendType")
                        dataMap["sendType"] = sendType ?: ""

                        val url = retryEvent?.optString("url")
                        dataMap["url"] = url ?: ""

                        val uniqueId = retryEvent?.optString("uniqueId")
                        if (!uniqueId.isNullOrBlank()) {
                            dataMap["uniqueId"] = uniqueId
                        }

                        val params = retryEvent?.optString("pramString", "")
                        val paramObj = JSONObject(params ?: "")
                        val paramString = paramObj.toString()

                        // paramString is the serialised object, at least "{}", so this check
                        // passes for any body that parsed.
                        if (SEND_TYPE_POST == sendType && paramString.isNotBlank()) {
                            val timeOfMilliSeconds = System.currentTimeMillis()
                            paramObj.put(KEY_SDK_TIME, timeOfMilliSeconds / 1000)
                            paramObj.put(KEY_SDK_TIME_MS, timeOfMilliSeconds)
                            val eventObj = JSONObject()
                            eventObj.put("type", "info")
                            val eventExtObj = JSONObject()
                            eventExtObj.put("information_type", "resend_event")
                            val eventExtInformationObj = JSONArray()
                            eventExtInformationObj.put(
                                JSONObject().put("key", "resend_event_count").put("value", resendEventCount.toString())
                            )
                            eventExtObj.put("information", eventExtInformationObj)
                            eventObj.put("ext", eventExtObj)
                            paramObj.put("event", eventObj)
                            dataMap["pramString"] = paramObj.toString()
                        }

                        // The retry interval is kept, so a failing copy goes back to the retry
                        // queue.
                        val interval = retryEvent?.optString("retry_interval", "-1")?.toLong() ?: -1
                        dataMap["bodyCompression"] = retryEvent?.optString("bodyCompression", "0") ?: "0"
                        dataMap["retry_interval"] = interval.toString()
                        // Added at the tail; sendNextEvent does nothing while another queued
                        // request is running.
                        mQueue?.add(JSONObject(dataMap as Map<*, *>))
                        sendNextEvent()
                    }
                } catch (e: Exception) {
                    // ignore exception
                }

            }
        })
    }

    /**
     * Removing first keeps at most one pending copy of the retry task, which then starts at once
     * if the retry queue has records.
     */
    private fun startRetryEvents() {
        val handler = obtainHandler()
        if (handler != null) {
            handler.removeCallbacks(mRetryEventTask)
            if (mRetryQueue != null && !mRetryQueue!!.isEmpty()) {
                handler.post(mRetryEventTask)
            }
        }
    }

    /**
     * Copies the entries into the existing map; a null argument keeps the current entries.
     */
    fun setReplaceParam(replaceParam: HashMap<String, String>?) {
        replaceParam?.let {
            replaceParams?.clear()
            replaceParams?.putAll(it)
        }
    }

    fun addReplaceParam(key: String, value: String) {
        replaceParams?.put(key, value)
    }

    fun removeReplaceParam(key: String?) {
        replaceParams?.remove(key)
    }

    /**
     * The new limit applies from the next scheduleRetry call.
     */
    fun setMaxRetryCount(maxRetryCount: Int) {
        this.maxRetryCount = maxRetryCount
    }

    fun setRetrySleepTime(retrySleepTime: Int) {
        this.retrySleepTime = retrySleepTime
    }

    fun setGlossomAdsEventListener(listener: GlossomAdsEventListener?) {
        this.mListener = listener
    }

    /**
     * Only exactly "POST" or "GET" changes the default; anything else keeps the current one before
     * the common setup runs.
     */
    fun initialize(defaultSendType: String) {
        if (defaultSendType.isNotBlank() && (defaultSendType == SEND_TYPE_POST || defaultSendType == SEND_TYPE_GET)) {
            this.sendType = defaultSendType
        }
        initialize()
    }

    /**
     * Resets to IDLE and replaces replaceParams with an empty map, dropping earlier entries. Opens
     * each file-backed queue once. When a retry count was left over, restores the interrupted
     * event as current so a later retryRequest has something to resend. Until this runs the queue
     * is null and sendEvent stores nothing.
     */
    fun initialize() {
        trackerStat = TrackerStat.IDLE
        replaceParams = HashMap()

        if (mQueue == null) {
            mQueue = GlossomAdsFileBasedQueue.getInstance("event", AdfurikunSdk.getAppContext())
        }
        if (mRetryQueue == null) {
            mRetryQueue = GlossomAdsFileBasedQueue.getInstance(
                "retry_event",
                AdfurikunSdk.getAppContext()
            )
        }
        if (shouldRetry()) {
            mCurrentEvent = loadCurrentEvent()
        }
    }

    /**
     * Sends the JSON as a queued POST body with the default options.
     */
    fun sendEvent(url: String?, jsonObject: JSONObject?) {
        sendEvent(url, jsonObject?.toString())
    }

    fun sendEvent(
        url: String?, jsonObject: JSONObject?,
        isDirect: Boolean, uniqueId: String? = null, bodyCompression: Int = 0, retryInterval: Long = 0
    ) {
        sendEvent(url, jsonObject?.toString(), isDirect, uniqueId, bodyCompression, retryInterval)
    }

    /**
     * Does nothing for a null or blank URL. Otherwise it expands macros, then either sends once
     * directly (isDirect) or queues the event, always as POST with the body under pramString.
     */
    fun sendEvent(
        url: String?,
        paramString: String?,
        isDirect: Boolean = false,
        uniqueId: String? = null,
        bodyCompression: Int = 0,
        retryInterval: Long = 0
    ) {
        url?.let {
            if (it.isNotBlank()) {
                val preUrl = applyMacros(it)

                if (isDirect) {
                    // 直接送信
                    sendRequest(SEND_TYPE_POST, preUrl, paramString, bodyCompression, uniqueId)
                } else {
                    // デフォルトの仕様ではこちらを利用する
                    sendEvent(
                        SEND_TYPE_POST, preUrl, "pramString", paramString,
                        uniqueId, bodyCompression, retryInterval
                    )
                }
            }
        }
    }

    /**
     * With a leftover retry count, hands over to retryRequest for the current event; otherwise
     * goes idle and posts sendNextEvent. The retry-queue task is restarted in both cases.
     */
    fun onResume() {
        if (shouldRetry()) {
            // リトライが残っている場合
            retryRequest()
        } else {
            trackerStat = TrackerStat.IDLE
            obtainHandler()?.post(sendEventRunnable)
        }
        startRetryEvents()
    }

    /**
     * Cancels pending sends, backoff retries and the retry-queue task. PAUSE then blocks
     * sendNextEvent and retryRequest and stops finishCurrentEvent from chaining to the next
     * record. A request already in flight still completes through the finish listener.
     */
    fun onPause() {
        obtainHandler()?.let {
            it.removeCallbacks(sendEventRunnable)
            it.removeCallbacks(retryRunnable)
            it.removeCallbacks(mRetryEventTask)
        }
        trackerStat = TrackerStat.PAUSE
    }

    /**
     * Empties both persisted queues; mCurrentEvent and the stored retry count are left as they
     * are.
     */
    fun clearEventData() {
        try {
            mQueue?.clear()
            mRetryQueue?.clear()
        } catch (e: Exception) {
            // ignore exception
        }

    }

    /**
     * Called by nextEvent when the queue runs empty; a zero lastSendTime means the next event is
     * not held back.
     */
    fun clear() {
        lastSendTime = 0L
        trackerStat = TrackerStat.IDLE
    }

    /**
     * States that gate sending: RUNNING while a queued request or its backoff is pending, PAUSE
     * after onPause until initialize or an onResume with no stored retry count sets IDLE, and IDLE
     * otherwise.
     */
    private enum class TrackerStat {
        /**
         * アイドル状態<br></br>
         * 特に何もしていない
         */
        IDLE,
        /**
         * 動いている状態<br></br>
         * イベントの送信などを行っている
         */
        RUNNING,
        /**
         * ポーズ状態<br></br>
         * OnPauseより、活動停止状態
         */
        PAUSE
    }

    /**
     * Callbacks per event: start before sending; finish with the success flag, carrying the
     * decoded URL on the queued path; and one call per backoff retry with the stored count,
     * response code and timeout flag.
     */
    interface GlossomAdsEventListener {
        fun onStartEvent(url: String?, uniqueId: String?)
        fun onFinishEvent(url: String?, isSuccess: Boolean, uniqueId: String?)
        fun onRetryEvent(url: String?, retryCount: Int, responseCode: Int, isTimeout: Boolean, uniqueId: String?)
    }

}

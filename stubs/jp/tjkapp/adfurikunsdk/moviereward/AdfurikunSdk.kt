package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import com.elvovia.ad.FiveAdNative
import org.json.JSONArray
import org.json.JSONObject

/*
 * Stand-ins for the ad SDK's core services that the bundled workers call (the SDK core is not in
 * the tree and belongs to an ad service). Called members only.
 */

/** The SDK's app-wide state: the app context and current activity given by init, and the main thread. */
object AdfurikunSdk {
    enum class Gender { MALE, FEMALE }

    enum class Sound { ENABLE, DISABLE }

    private var appContext: Context? = null
    private var currentActivity: Activity? = null
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun init(activity: Activity) {
        appContext = activity.applicationContext
        currentActivity = activity
    }

    fun getAppContext(): Context? = appContext

    fun getCurrentActivity(): Activity? = currentActivity

    fun runOnMainThread(runnable: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(runnable, delayMillis)
    }

    /** The stand-in asks no network for test ads. */
    fun isAdNetworkTestMode() = false

    /** Lets the SDK start another ad; the stand-in keeps no playing lock. */
    fun releaseAdPlaying() {}

    /** The app's own handler for the privacy icon; none is set here, so the icon only shows. */
    fun getPrivacyPolicyIconClickListener(): View.OnClickListener? = null
}

/** The user settings the app gives the SDK and the workers pass on to the networks. */
object AdfurikunMovieOptions {
    var commonUserAge = 0
    var commonUserGender: AdfurikunSdk.Gender? = null
    var soundStatus: AdfurikunSdk.Sound? = null
    var hasUserConsent = false
}

/** The SDK's log: debug lines, and detail lines for the finer steps. */
object LogUtil {
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun debug_e(tag: String, message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }

    fun detail(tag: String, message: String) {
        Log.v(tag, message)
    }

    fun detail_e(tag: String, message: String) {
        Log.e(tag, message)
    }
}

/** The mediator's state for an app id: the settings the ad server gave it (mGetInfo). */
class MediatorCommon(var mGetInfo: GetInfo? = null) {
    class GetInfo(var adInfo: AdInfo? = null)

    class AdInfo(var eventLevel: Int = 0, var adInfoConfig: AdInfoConfig? = null)

    class AdInfoConfig(var inhouseAdEnoughFreeSpace: Long? = null, var inhouseAdMaxCacheCount: Int? = null)
}

/** Info events of the mediator (downloads, screen state); the stand-in writes them to the log. */
object AdfurikunEventTracker {
    fun sendInfo(mediator: MediatorCommon?, informationType: String, information: JSONArray) {
        val event = JSONObject().put("type", "info")
            .put("ext", JSONObject().put("information_type", informationType).put("information", information))
        LogUtil.detail("adfurikun", "info event: $event")
    }
}

/** The Five objects behind a loaded Five ad, handed on with its ad information. */
class FiveParts(val worker: LightAdWorker_6018, val fiveAdNative: FiveAdNative?)

/** One ad network entry of the mediator's list: its weight per country and when it was last shown. */
class AdInfoDetail(val weight: Map<String, Int>, val startImpressionTime: Long)

/** A view size in pixels. */
class AdfurikunViewHolder(val width: Int, val height: Int)

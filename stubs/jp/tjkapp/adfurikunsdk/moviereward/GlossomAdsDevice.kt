package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * Stand-in for the ad SDK's device information (the SDK core is not in the tree): the values the
 * event tracker puts into its URL macros, read from the platform.
 */
object GlossomAdsDevice {
    private const val KEY_ADVERTISING_ID = "advertising_id"

    fun getUserAgent(context: Context?, isWebView: Boolean): String = System.getProperty("http.agent") ?: ""

    fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""

    fun getOsName() = "Android"

    fun getModelName(): String = Build.MODEL ?: ""

    fun getMakerName(): String = Build.MANUFACTURER ?: ""

    fun getLocalLanguage(context: Context): String = Locale.getDefault().language

    /** 1 for a phone, 2 for a tablet (smallest width of 600 dp or more). */
    fun getDeviceType(context: Context) = if (context.resources.configuration.smallestScreenWidthDp >= 600) 2 else 1

    fun getCountryName(context: Context): String = Locale.getDefault().country

    fun getConnectionType(context: Context) =
        Util.getConnectionState(context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)

    fun getCarrierName(context: Context): String =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName ?: ""

    fun getAppVersionName(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

    fun getAppName(context: Context): String = context.packageName

    /** The advertising id the SDK keeps in its preferences ("" until one is stored). */
    fun getPreferencesAdvertisingId(context: Context): String =
        GlossomAdsPreferencesUtil.getString(context, "GlossomAdsLibrary", KEY_ADVERTISING_ID, "")
}

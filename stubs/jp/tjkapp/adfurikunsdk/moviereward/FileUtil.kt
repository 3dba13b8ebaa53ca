package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Stand-in for the ad SDK's stored state (the SDK core is not in the tree): each network's init
 * state, and the in-house ad's impressions per ad id for the day of the last impression.
 */
object FileUtil {
    enum class AdnwState { INITIALIZING, NOTHING }

    private const val PREF_NAME = "adfurikun_file_util"
    private const val PREF_FREQUENCY = "adfurikun_inhouse_frequency"
    private const val KEY_LAST_IMP_DATE = "inhouse_last_imp_date"

    fun saveAdnwState(context: Context?, adNetworkKey: String, state: AdnwState) {
        GlossomAdsPreferencesUtil.setString(context, PREF_NAME, "adnw_state_$adNetworkKey", state.name)
    }

    fun getInHouseAdLastImpDate(): String =
        GlossomAdsPreferencesUtil.getString(AdfurikunSdk.getAppContext(), PREF_NAME, KEY_LAST_IMP_DATE, "")

    fun removeInHouseAdLastImpDate() {
        GlossomAdsPreferencesUtil.getSharedPreferences(AdfurikunSdk.getAppContext(), PREF_NAME)?.edit()?.remove(KEY_LAST_IMP_DATE)?.apply()
    }

    fun getInHouseAdFrequency(adId: String?): Int =
        GlossomAdsPreferencesUtil.getInt(AdfurikunSdk.getAppContext(), PREF_FREQUENCY, adId ?: "", 0)

    /** Counts one impression today; a new day starts the counts again. */
    fun incrementInHouseAdFrequency(adId: String?) {
        val context = AdfurikunSdk.getAppContext()
        val today = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
        if (today != getInHouseAdLastImpDate()) {
            GlossomAdsPreferencesUtil.getSharedPreferences(context, PREF_FREQUENCY)?.edit()?.clear()?.apply()
            GlossomAdsPreferencesUtil.setString(context, PREF_NAME, KEY_LAST_IMP_DATE, today)
        }
        GlossomAdsPreferencesUtil.setInt(context, PREF_FREQUENCY, adId ?: "", getInHouseAdFrequency(adId) + 1)
    }
}

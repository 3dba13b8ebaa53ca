/*
 * Wraps Android SharedPreferences reads and writes in helpers that accept a null context or a null
 * preferences instance. The overloads that take a context look up a named file through
 * getSharedPreferences and hand it to the matching overload that takes a SharedPreferences. A null
 * context or a blank file name therefore makes reads return fixed fallbacks and makes writes do
 * nothing. Nothing is cached here: each call looks the file up again from the context.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context
import android.content.SharedPreferences

internal object GlossomAdsPreferencesUtil {
    @JvmStatic
    fun getDefaultSharedPreferences(context: Context?): SharedPreferences? {
        // Fixed file name for callers that don't pick their own file.
        return getSharedPreferences(context, "GlossomAdsLibrary")
    }

    @JvmStatic
    fun getSharedPreferences(context: Context?, prefName: String): SharedPreferences? {
        var sharedPreferences: SharedPreferences? = null
        // A null context or a blank name such as "   " leaves the result null, and every getter
        // and setter below accepts that null without throwing.
        if (prefName.isNotBlank() && context != null) {
            // The file is readable only by this app.
            sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        }
        return sharedPreferences
    }

    /**
     * Each getter that takes a context looks the file up again on every call, then defers to the
     * overload that takes a SharedPreferences.
     */
    @JvmStatic
    fun getBoolean(context: Context?, prefName: String, key: String, defaultValue: Boolean = false): Boolean {
        return getBoolean(getSharedPreferences(context, prefName), key, defaultValue)
    }

    @JvmStatic
    fun getInt(context: Context?, prefName: String, key: String, defaultValue: Int = 0): Int {
        return getInt(getSharedPreferences(context, prefName), key, defaultValue)
    }

    @JvmStatic
    fun getLong(context: Context?, prefName: String, key: String, defaultValue: Long = 0): Long {
        return getLong(getSharedPreferences(context, prefName), key, defaultValue)
    }

    @JvmStatic
    fun getString(context: Context?, prefName: String, key: String, defaultValue: String = ""): String {
        return getString(getSharedPreferences(context, prefName), key, defaultValue)
    }

    /**
     * Each setter that takes a context looks the file up the same way, so a missing file or
     * context makes the write a no-op.
     */
    @JvmStatic
    fun setBoolean(context: Context?, prefName: String, key: String, value: Boolean) {
        setBoolean(getSharedPreferences(context, prefName), key, value)
    }

    @JvmStatic
    fun setInt(context: Context?, prefName: String, key: String, value: Int) {
        setInt(getSharedPreferences(context, prefName), key, value)
    }

    @JvmStatic
    fun setLong(context: Context?, prefName: String, key: String, value: Long) {
        setLong(getSharedPreferences(context, prefName), key, value)
    }

    @JvmStatic
    fun setString(context: Context?, prefName: String, key: String, value: String) {
        setString(getSharedPreferences(context, prefName), key, value)
    }

    /**
     * A missing key gives back defaultValue through the platform call. A key stored under a
     * different type makes SharedPreferences throw ClassCastException, and that exception is not
     * caught here.
     */
    @JvmStatic
    fun getBoolean(preferences: SharedPreferences?, key: String, defaultValue: Boolean = false): Boolean {
        return if (preferences != null) {
            preferences.getBoolean(key, defaultValue)
        } else {
            false
        }
    }

    @JvmStatic
    fun getInt(preferences: SharedPreferences?, key: String, defaultValue: Int = 0): Int {
        return if (preferences != null) {
            preferences.getInt(key, defaultValue)
        } else {
            0
        }
    }

    @JvmStatic
    fun getLong(preferences: SharedPreferences?, key: String, defaultValue: Long = 0): Long {
        return if (preferences != null) {
            preferences.getLong(key, defaultValue)
        } else {
            0
        }
    }

    @JvmStatic
    fun getString(preferences: SharedPreferences?, key: String, defaultValue: String = ""): String {
        return preferences?.getString(key, defaultValue) ?: ""
    }

    @JvmStatic
    fun setBoolean(preferences: SharedPreferences?, key: String, value: Boolean) {
        // apply() changes the in-memory values at once and writes to disk in the background
        // without reporting failure. The safe calls skip the whole edit when preferences is null.
        preferences?.edit()?.putBoolean(key, value)?.apply()
    }

    @JvmStatic
    fun setInt(preferences: SharedPreferences?, key: String, value: Int) {
        preferences?.edit()?.putInt(key, value)?.apply()
    }

    @JvmStatic
    fun setLong(preferences: SharedPreferences?, key: String, value: Long) {
        preferences?.edit()?.putLong(key, value)?.apply()
    }

    @JvmStatic
    fun setString(preferences: SharedPreferences?, key: String, value: String) {
        preferences?.edit()?.putString(key, value)?.apply()
    }
}

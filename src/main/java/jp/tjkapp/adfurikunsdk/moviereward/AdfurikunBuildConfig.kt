/*
 * Reads the adfurikun_test and adfurikun_detail_log booleans from the bundle Util.getBundle
 * returns, caching each after its first non-null read; serverType is a plain mutable value.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context

class AdfurikunBuildConfig {
    companion object {
        var serverType = 4
        private var debugMode: Boolean? = null
        private var detailLog: Boolean? = null

        fun isDebugMode(context: Context): Boolean {
            // A null bundle leaves the cache null, so the next call reads the bundle again.
            if (debugMode == null) {
                debugMode = Util.getBundle(context)?.getBoolean("adfurikun_test", false)
            }
            return debugMode ?: false
        }

        fun isDetailLog(context: Context): Boolean {
            if (detailLog == null) {
                detailLog = Util.getBundle(context)?.getBoolean("adfurikun_detail_log", false)
            }
            return detailLog ?: false
        }
    }

}

/*
 * Gathers static helpers used across the SDK. They read manifest meta-data, coerce loosely typed
 * JSON flags to ints, order ad entries by a locale-keyed weight, and choose default view sizes.
 * They also fit sizes to 16:9 or 9:16 boxes, convert between dp and px, query network and screen
 * state, and open URLs in an external browser. No member holds state. Each call reads the context,
 * system service, default locale or clock it reaches, so results can differ between calls.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.WindowInsets
import android.view.WindowManager
import java.util.Locale
import java.util.regex.Pattern

internal class Util {
    companion object {
        /**
         * Returns the application's manifest meta-data. The result is null when there is none or
         * when any exception is raised while reading it.
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun getBundle(context: Context): Bundle? {
            var bundle: Bundle? = null
            try {
                val packageName = context.packageName
                val packageManager = context.packageManager
                val applicationInfo: ApplicationInfo =
                    packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                bundle = applicationInfo.metaData
            } catch (e: Exception) {
            }
            return bundle
        }

        /**
         * 与えられたオブジェクトをInt型へ変換する
         */
        fun convertJSONBooleanToInt(json: Any, off: Int, on: Int, default: Int): Int {
            // An Int is returned unchanged even if it matches neither on nor off. A numeric string
            // yields on only when it equals on. A non-numeric string throws inside toInt and falls
            // through to default, and so does any other type.
            try {
                return if (json is Int) {
                    json
                } else if (json is String) {
                    if (json.toInt() == on) on else off
                } else if (json is Boolean) {
                    if (json) on else off
                } else default
            } catch (e: Exception) {
            }
            return default
        }

        /**
         * 広告の重みの大きい順に並び替える
         *
         * @param targetList 変換前の広告情報がセットされたリスト
         * @return 並び替え後の広告情報リスト
         */
        @JvmStatic
        fun convertSameAdNetworkWeight(targetList: ArrayList<AdInfoDetail>): ArrayList<AdInfoDetail> {
            // Returns a new sorted list and leaves targetList untouched. An empty input gives an
            // empty list.
            val adInfoLoop: ArrayList<AdInfoDetail> = ArrayList()
            if (targetList.size > 0) {
                adInfoLoop.addAll(targetList.sortedWith { p1, p2 ->
                    val country_code = currentCountryCode
                    val p1Weight = p1.weight[country_code] ?: 0
                    val p2Weight = p2.weight[country_code] ?: 0
                    var i = 0
                    // Orders entries by weight for the current locale key, highest first, with a
                    // missing weight counted as 0. Ties go to the earlier startImpressionTime. For
                    // example, weights 5 and 3 put the 5 first, and two entries of weight 4 with
                    // times 200 and 100 put the 100 first. The sort is stable, so entries equal on
                    // both keys keep their input order.
                    if (p1Weight < p2Weight || (p1Weight == p2Weight && p1.startImpressionTime > p2.startImpressionTime)) {
                        i = 1
                    } else if (p1Weight != p2Weight || p1.startImpressionTime < p2.startImpressionTime) {
                        i = -1
                    }
                    i
                })
            }
            return adInfoLoop
        }

        /**
         * With a context, only non-positive sides are replaced, by 160 dp and 90 dp converted to
         * pixels. Without a context, both sides become 480 by 270 whatever was passed in.
         */
        @JvmStatic
        fun createViewHolder(context: Context?, width: Int, height: Int): AdfurikunViewHolder {
            var _width: Int = width
            var _height: Int = height
            if (context != null) {
                if (_width <= 0) {
                    _width = GlossomAdsUtils.convertDpToPixel(context, 160).toInt()
                }
                if (_height <= 0) {
                    _height = GlossomAdsUtils.convertDpToPixel(context, 90).toInt()
                }
            } else {
                _width = 480
                _height = 270
            }
            return AdfurikunViewHolder(_width, _height)
        }

        /**
         * Seconds since the epoch, with the fractional part dropped by integer division.
         */
        @JvmStatic
        fun getUNIXTime(): Int {
            return (System.currentTimeMillis() / 1000).toInt()
        }

        /**
         * The pattern must match the whole text, not just a part of it. It is compiled on each
         * call, and an invalid pattern throws.
         */
        @JvmStatic
        fun isValidText(text: String, pattern: String): Boolean {
            return Pattern.compile(pattern).matcher(text).matches()
        }

        /**
         * AdMobのSDKのバージョンの判定
         * PublisherAdViewクラスが存在しない場合true
         */
        @JvmStatic
        val isAdMobHighVersion: Boolean
            get() {
                // Stays true unless loading the class by name succeeds, so a missing class means
                // the newer SDK is assumed.
                var isHighVersion = true
                try {
                    Class.forName("com.google.android.gms.ads.doubleclick.PublisherAdView")
                    isHighVersion = false
                } catch (e: ClassNotFoundException) {
                }
                return isHighVersion
            }

        /**
         * 現在の国コードを日本語/英語で取得する
         *
         * @return 国コード
         */
        @JvmStatic
        val currentCountryCode: String
            get() {
                // Yields "ja" only for a Japanese default locale and "en" for every other
                // language. This value is the key used to look up ad weights.
                var countryCode: String = "en"
                val locale: Locale = Locale.getDefault()
                val lang: String = locale.language
                if ("ja" == lang) {
                    countryCode = lang
                }
                return countryCode
            }

        /**
         * DpをPxに変換
         * @param context
         * @param dp
         * @return px
         */
        @JvmStatic
        fun convertDpToPx(context: Context?, dp: Int): Int {
            // Truncates toward zero, for example 3 dp at density 1.5 gives 4. A null context or
            // missing display metrics gives 0.
            var px = 0
            if (context != null) {
                context.resources?.let { resources ->
                    resources.displayMetrics?.let { metrics ->
                        px = (dp * metrics.density).toInt()
                    }
                }
            }
            return px
        }

        /**
         * ネイティブサイズを16:9に合わせる
         */
        @JvmStatic
        fun convertNativeAdSize16_9(width: Int, height: Int): IntArray {
            val size = IntArray(2)
            val f_width = width.toFloat()
            val f_height = height.toFloat()
            val ratio = f_width / f_height
            // The result fits inside the given box. When the box is wider than 16:9, the height is
            // kept and the width becomes height × 16/9, so 400×100 becomes 177×100. Otherwise the
            // width is kept and the height becomes width × 9/16, so 320×480 becomes 320×180. A
            // zero height makes the ratio infinite and takes the first branch.
            if (ratio > 16f / 9f) {
                size[0] = (f_width / ratio * (16f / 9f)).toInt()
                size[1] = height
            } else {
                size[0] = width
                size[1] = (f_height / (16f / 9f) * ratio).toInt()
            }
            return size
        }

        /**
         * ネイティブサイズを9:16に合わせる
         */
        @JvmStatic
        fun convertNativeAdSize9_16(width: Int, height: Int): IntArray {
            val size = IntArray(2)
            val f_width = width.toFloat()
            val f_height = height.toFloat()
            val ratio = f_width / f_height
            // When the box is wider than 9:16, the height is kept and the width becomes height ×
            // 9/16, so 320×480 becomes 270×480. Otherwise the width is kept and the height becomes
            // width × 16/9, so 90×320 becomes 90×160.
            if (ratio > 9f / 16f) {
                size[0] = (f_height * (9f / 16f)).toInt()
                size[1] = height
            } else {
                size[0] = width
                size[1] = (f_width / (9f / 16f)).toInt()
            }
            return size
        }

        /**
         * 16:9に対するネイティブサイズの比率を返す
         */
        @JvmStatic
        fun getNativeAdRatioFromRelative(width: Int, height: Int): Float {
            // 1 means exactly 16:9. For example, 320×180 gives 1, and 160×180 gives 0.5. A
            // non-positive side also gives 1.
            return if (width > 0 && height > 0) {
                val f_width = width.toFloat()
                val f_height = height.toFloat()
                (f_width / f_height) / (16f / 9f)
            } else {
                1f
            }
        }

        /**
         * px を dp に変換します
         */
        @JvmStatic
        fun convertPxToDp(context: Context, px: Int):Int {
            val density = context.resources.displayMetrics.density
            // Adding 0.5 before truncating rounds to the nearest dp, so 301 px at density 2 gives
            // 151 rather than 150.
            return (px/density+0.5).toInt()
        }

        /**
         * Returns 0 for cellular and 1 otherwise. From Android M on, a missing manager or missing
         * capabilities also gives 1. Below M, any active network that is not Wi-Fi gives 0, and so
         * does having no active network at all.
         */
        @JvmStatic
        fun getConnectionState(connectivityManager: ConnectivityManager?): Int {
            return if (connectivityManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Android Mでの処理
                    val activeNetwork: Network? = connectivityManager.activeNetwork
                    val networkCapabilities: NetworkCapabilities? =
                        connectivityManager.getNetworkCapabilities(activeNetwork)
                    if (networkCapabilities != null) {
                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) 0
                        else 1
                    } else {
                        1
                    }
                } else {
                    val activeNetworkInfo = connectivityManager.activeNetworkInfo
                    if (activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI) {
                        1
                    } else {
                        0
                    }
                }
            } else {
                1
            }
        }

        @JvmStatic
        @Suppress("DEPRECATION")
        fun isConnected(connectivityManager: ConnectivityManager?): Boolean {
            return if (connectivityManager != null) {
                when {
                    // From Android Q on, the device counts as connected only if the active network
                    // has a Wi-Fi, cellular or VPN transport. Older releases use the deprecated
                    // NetworkInfo.isConnected. A null manager gives false.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                        val activeNetwork: Network? = connectivityManager.activeNetwork
                        val networkCapabilities: NetworkCapabilities? =
                            connectivityManager.getNetworkCapabilities(activeNetwork)
                        networkCapabilities != null && (networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_WIFI
                        ) || networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_CELLULAR
                        ) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
                    }
                    else -> {
                        connectivityManager.activeNetworkInfo?.isConnected ?: false
                    }
                }
            } else false
        }

        /**
         * A null activity gives 0, because getDisplaySize then returns an empty Point.
         */
        fun screenWidthSize(activity: Activity?): Int {
            val displaySize: Point = Util.getDisplaySize(activity)
            return displaySize.x
        }

        /**
         * Return screen size in pixels.
         *
         * @return screen size in pixels.
         */
        fun getDisplaySize(context: Context?): Point {
            val point: Point = Point()
            if (null != context) {
                (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).run {
                    // From Android R on, the window bounds are used minus navigation-bar and
                    // display-cutout insets. Older releases report the full real display size,
                    // system bars included, so the two paths can differ on the same device.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val windowMetrics = currentWindowMetrics
                        val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
                            WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout()
                        )
                        val bounds = windowMetrics.bounds
                        point.set(
                            bounds.width() - (insets.right + insets.left),
                            bounds.height() - (insets.top + insets.bottom)
                        )
                    } else {
                        defaultDisplay.getRealSize(point)
                    }
                }
            }
            return point
        }

        /**
         * 外部ブラウザに飛ばす
         */
        @JvmStatic
        fun openExternalBrowser(uri: Uri?): Boolean {
            var ret = false
            if (uri != null) {
                val externalIntent = Intent(Intent.ACTION_VIEW)
                // The intent is started from the application context rather than an activity,
                // which Android only allows with FLAG_ACTIVITY_NEW_TASK.
                externalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                externalIntent.data = uri
                try {
                    val context = AdfurikunSdk.getAppContext()
                            context?.startActivity(externalIntent)
                    // True only when an app context existed and startActivity did not throw
                    // ActivityNotFoundException. A null uri also returns false.
                    ret = context != null
                } catch (e: ActivityNotFoundException) {
                    LogUtil.debug_e("adfurikun", "${e.message}")
                }
            }
            return ret
        }

        @JvmStatic
        fun openExternalBrowser(url: String): Boolean {
            return openExternalBrowser(Uri.parse(url))
        }
    }
}

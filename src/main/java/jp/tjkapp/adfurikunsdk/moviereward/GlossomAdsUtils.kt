/*
 * Groups stateless helpers used across the SDK: quiet stream closing, URL and Base64 text
 * conversion, network reachability checks, JSON built from string maps, stack-trace capture,
 * dp-to-pixel math, SHA-1 hex hashing, Base64 image decoding and display metrics lookup. For null
 * or blank input, several helpers return a neutral value (an empty string, null or false) instead
 * of throwing. The private toHexString exists only to format the digest that convertToSHA1
 * produces.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Base64
import android.util.DisplayMetrics
import org.json.JSONObject
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.io.PrintWriter
import java.io.Reader
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

internal object GlossomAdsUtils {
    /**
     * Writes two lowercase hex characters per byte, high nibble first, so the output is twice as
     * long as the input. Example: byte 0xAB gives high nibble 10, which becomes 'a', and low
     * nibble 11, which becomes 'b', so the result is "ab". A negative byte is sign-extended by
     * toInt, but the masks keep only its own 8 bits.
     */
    private fun toHexString(data: ByteArray): String {
        val result = StringBuilder()
        for (b in data) {
            // The infix calls evaluate left to right, as (b and 0xF0) shr 4, giving the high
            // nibble in 0..15.
            var high = b.toInt() and 0xF0 shr 4
            for (i in 0..1) {
                // Values 0..9 map to the characters '0'..'9', and 10..15 map to 'a'..'f'.
                if (0 <= high && high <= 9) {
                    result.append((48 + high).toChar())
                } else {
                    result.append((97 + high - 10).toChar())
                }
                // The second pass of the two-step loop uses the low nibble.
                high = b.toInt() and 0x0F
            }
        }
        return result.toString()
    }

    fun isEmptyCollection(collection: Collection<*>?): Boolean {
        return collection == null || collection.isEmpty()
    }

    /**
     * Each close overload accepts null and prints then swallows any exception from close, so
     * callers can use it in finally blocks without extra checks.
     */
    @JvmStatic
    fun close(`is`: InputStream?) {
        try {
            `is`?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun close(os: OutputStream?) {
        try {
            os?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun close(os: FileOutputStream?) {
        try {
            os?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun close(reader: Reader?) {
        try {
            reader?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Null, empty or whitespace-only input returns "" instead of being encoded, so a blank value
     * never becomes a run of '+' characters.
     */
    @JvmStatic
    fun encode(str: String?): String {
        return try {
            if (str.isNullOrBlank()) {
                ""
            } else URLEncoder.encode(str, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            ""
        }
    }

    /**
     * Works like encode: blank input and an unsupported charset both yield "".
     */
    @JvmStatic
    fun decode(encoded: String?): String {
        return try {
            if (encoded.isNullOrBlank()) {
                ""
            } else URLDecoder.decode(encoded, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            ""
        }
    }

    /**
     * The Base64 bytes are read as UTF-8 text, and any exception, such as one from malformed
     * Base64, yields "".
     */
    @JvmStatic
    fun decode64(encoded: String?): String {
        return try {
            if (encoded.isNullOrBlank()) {
                ""
            } else String(Base64.decode(encoded, Base64.NO_WRAP), Charset.forName("UTF-8"))
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * A null context gives false. On API level Q and later, the active network must report a
     * Wi-Fi, cellular or VPN transport; otherwise, including when there is no active network,
     * control falls through to false. Older levels rely on isConnected of the active NetworkInfo.
     */
    @JvmStatic
    fun isConnected(context: Context?): Boolean {
        context?.let {
            val conMgr = it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val network = conMgr.getNetworkCapabilities(conMgr.activeNetwork)
                //return true only if it is WiFi, mobile or VPN
                if (network != null
                        && (network.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || network.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || network.hasTransport(NetworkCapabilities.TRANSPORT_VPN))) {
                    return true
                }
            } else {
                val net = conMgr.activeNetworkInfo ?: return false
                return if (net.isConnected) {
                    true
                } else {
                    false
                }
            }
        }
        return false
    }

    /**
     * Builds a flat JSON object with string values. A null or empty map, or any exception, gives
     * "", and key order follows the HashMap's iteration order rather than insertion order.
     */
    @JvmStatic
    fun getJsonString(data: HashMap<String, String>?): String {
        var ret = ""
        try {
            if (data.isNullOrEmpty()) return ret

            val jsonObject = JSONObject()
            val keys: Set<String> = data!!.keys

            for (key in keys) {
                jsonObject.put(key, data[key])
            }

            ret = jsonObject.toString()
        } catch (e: Exception) {
            LogUtil.detail_e("adfurikun", "*****error is " + e.message)
        }
        return ret
    }

    /**
     * Returns the full stack trace of e as one string instead of printing it. Flushing before
     * toString makes sure buffered output is included.
     */
    @JvmStatic
    fun printStackTrace(e: Exception): String {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        e.printStackTrace(pw)
        pw.flush()
        val ret = sw.toString()
        pw.close()
        return ret
    }

    /**
     * Scales by density only, with no rounding: 16 dp at density 2.75 gives 44.0f.
     */
    fun convertDpToPixel(ctx: Context, dp: Int): Float {
        val resources = ctx.resources
        val metrics = resources.displayMetrics
        return dp * metrics.density
    }

    /**
     * Hashes the UTF-8 bytes and returns 40 lowercase hex characters (20 digest bytes, two
     * characters each). Returns "" if SHA-1 is unavailable.
     */
    fun convertToSHA1(value: String): String {
        var ret = ""
        try {
            val md = MessageDigest.getInstance("SHA-1")
            val charset = Charset.forName("UTF-8")
            val buffer = value.toByteArray(charset)
            md.update(buffer, 0, buffer.size)
            val digest = md.digest()
            ret = toHexString(digest)
        } catch (exception: NoSuchAlgorithmException) {
            exception.printStackTrace()
        } catch (exception: UnsupportedEncodingException) {
            exception.printStackTrace()
        }
        return ret
    }

    /**
     * Blank input gives null. Otherwise BitmapFactory decodes the bytes into a mutable bitmap and
     * returns null when the bytes are not a decodable image.
     */
    fun decodeBase64(base64Image: String?): Bitmap? {
        return if (base64Image.isNullOrBlank()) {
            null
        } else {
            val decodedString = Base64.decode(base64Image, Base64.DEFAULT)
            val options = BitmapFactory.Options()
                    .apply { inMutable = true }
            BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size, options)
        }
    }

    /**
     * Returns the activity's resource display metrics. With a null activity or an exception, it
     * falls back to a new, unfilled DisplayMetrics.
     */
    fun getScreenSize(activity: Activity?): DisplayMetrics {
        val displayMetrics = DisplayMetrics()
        try {
            activity?.let {
                // The return inside apply exits getScreenSize itself, so the fallback below is
                // reached only when activity is null or an exception is thrown.
                it.resources.displayMetrics.apply {
                    return this
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return displayMetrics
    }
}

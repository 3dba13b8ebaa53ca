/*
 * Sends an HTTP request through the GlossomAdsLoader base and stores the response body as text.
 * The constructors only record the listener, URL, method, timeouts and body compression; the
 * second also stores a raw parameter string. load hands the loader to executeOnExecutor and
 * returns that call's result. task then reads the body and status code into the supplied response.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection

class GlossomAdsDataLoader : GlossomAdsLoader {
    /**
     * Both timeouts default to 60000 and body compression defaults to 0.
     */
    constructor(
        listener: OnLoaderFinishListener?,
        url: String?,
        method: HttpMethod,
        readTimeout: Int = 60000,
        connectionTimeout: Int = 60000,
        bodyCompression: Int = 0
    ) {
        setMListener(listener)
        setMUrl(url)
        setMHttpMethod(method)
        setMReadTimeout(readTimeout)
        setMConnectionTimeout(connectionTimeout)
        setMBodyCompression(bodyCompression)
    }

    constructor(
        listener: OnLoaderFinishListener?,
        url: String?,
        method: HttpMethod,
        paramsString: String?,
        readTimeout: Int = 60000,
        connectionTimeout: Int = 60000,
        bodyCompression: Int = 0
    ) {
        setMListener(listener)
        setMUrl(url)
        setMHttpMethod(method)
        setMParamsString(paramsString)
        // Parameters arrive only as the string, so the map and JSON forms are cleared.
        setMParams(null)
        setMJsonObject(null)
        setMReadTimeout(readTimeout)
        setMConnectionTimeout(connectionTimeout)
        setMBodyCompression(bodyCompression)
    }

    fun load(): Boolean {
        return GlossomAdsLoader.executeOnExecutor(this)
    }

    override fun prepare(response: GlossomAdsResponse?) {
    }

    @Throws(IOException::class)
    override fun task(connection: HttpURLConnection?, response: GlossomAdsResponse?, paramString: String?) {
        var br: BufferedReader? = null
        try {
            connection?.let {
                br = BufferedReader(InputStreamReader(it.inputStream, "UTF-8"))
                val result = StringBuilder()
                br?.let { noNullBr ->
                    var line: String?
                    do {
                        line = noNullBr.readLine()
                        if (line != null) {
                            result.append(line)
                        } else {
                            break
                        }
                    } while (true)
                }
                response?.data = result.toString()
                response?.responseCode = connection.responseCode
                if (response?.responseCode == HttpURLConnection.HTTP_OK) {
                    response.isSuccess = true
                }
            }
        } finally {
            GlossomAdsUtils.close(br)
        }
    }
}

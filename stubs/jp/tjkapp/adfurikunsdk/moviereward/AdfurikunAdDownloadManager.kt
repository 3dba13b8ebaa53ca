package jp.tjkapp.adfurikunsdk.moviereward

import android.net.Uri
import android.os.Handler
import android.os.Looper
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Stand-in for the ad SDK's in-house image loader (the SDK core is not in the tree): downloads
 * each image once into the cache (cacheDir/adfurikun, named by the URL's SHA-1 and extension),
 * keeps at most maxCacheCount files there, refuses to download below enoughFreeSpace bytes free,
 * and lists the files ready to show. Results come back on the main thread.
 */
class AdfurikunAdDownloadManager {
    interface Listener {
        fun onDownloadFinish(response: Response)
    }

    class Response(val contentsUrl: String) {
        var isCached = false
        var isSuccess = false
        var contentsSize = 0L
        var elapsedTime = 0L
        var downloadSpeed = 0f
        var errorMessage = ""
        var downloadedContentsSize = 0L
    }

    val prepareAdList = ArrayList<File>()
    private var listener: Listener? = null
    private var enoughFreeSpace = 0L
    private var maxCacheCount = DEFAULT_MAX_CACHE_COUNT
    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun init(listener: Listener?, enoughFreeSpace: Long?, maxCacheCount: Int?) {
        this.listener = listener
        this.enoughFreeSpace = enoughFreeSpace ?: 0L
        this.maxCacheCount = maxCacheCount ?: DEFAULT_MAX_CACHE_COUNT
    }

    private fun cacheDir() = File(AdfurikunSdk.getAppContext()?.cacheDir, "adfurikun").apply { mkdirs() }

    private fun cacheFile(url: String): File {
        val suffix = getFileExtensionSuffix(Uri.parse(url).lastPathSegment ?: "")
        return File(cacheDir(), GlossomAdsUtils.convertToSHA1(url) + if (suffix.isEmpty()) "" else ".$suffix")
    }

    /** True when the image is cached already; it is then ready to show. */
    fun setupValidAdCache(url: String): Boolean {
        val file = cacheFile(url)
        if (file.length() > 0) {
            file.setLastModified(System.currentTimeMillis())
            prepareAdList.add(file)
            return true
        }
        return false
    }

    fun startDownload(url: String) {
        executor.execute {
            val response = download(url)
            mainHandler.post { listener?.onDownloadFinish(response) }
        }
    }

    private fun download(url: String): Response {
        val response = Response(url)
        val start = System.currentTimeMillis()
        var connection: HttpURLConnection? = null
        try {
            val file = cacheFile(url)
            if (file.parentFile!!.usableSpace < enoughFreeSpace) {
                response.errorMessage = "not enough free space"
                return response
            }
            connection = URL(url).openConnection() as HttpURLConnection
            response.contentsSize = connection.contentLengthLong
            val temp = File(file.path + ".tmp")
            connection.inputStream.use { input ->
                temp.outputStream().use { output -> response.downloadedContentsSize = input.copyTo(output) }
            }
            temp.renameTo(file)
            response.isSuccess = true
            synchronized(prepareAdList) { prepareAdList.add(file) }
            trimCache()
        } catch (e: Exception) {
            response.errorMessage = e.toString()
        } finally {
            connection?.disconnect()
            response.elapsedTime = System.currentTimeMillis() - start
            response.downloadSpeed = response.downloadedContentsSize.toFloat() / maxOf(response.elapsedTime, 1L)
        }
        return response
    }

    /** Deletes the oldest cached files past maxCacheCount, except those ready to show. */
    private fun trimCache() {
        val files = cacheDir().listFiles()?.sortedByDescending { it.lastModified() } ?: return
        files.drop(maxCacheCount).filter { it !in prepareAdList }.forEach { it.delete() }
    }

    fun destroy() {
        listener = null
        executor.shutdownNow()
    }

    companion object {
        private const val DEFAULT_MAX_CACHE_COUNT = 20

        fun getFileExtensionSuffix(name: String): String = name.substringAfterLast('.', "").lowercase()
    }
}

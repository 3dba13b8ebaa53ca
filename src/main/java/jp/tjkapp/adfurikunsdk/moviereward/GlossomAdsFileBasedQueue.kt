/*
 * Keeps one named, process-wide queue of JSON objects, mirrored to a "<name>.q" file in the app
 * cache directory with one object per line. getInstance hands out a single queue per name and
 * loads any existing file when it first creates that queue. add, offer, peek, poll and remove each
 * call flush afterwards. flush overwrites the whole file with the current contents, so the file
 * follows the queue after each of these calls. clear deletes the file instead.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context

import java.io.BufferedReader
import java.io.File
import java.io.FileWriter
import java.io.StringReader
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

import org.json.JSONObject

// Queue with file based persistent storage
class GlossomAdsFileBasedQueue private constructor(name: String, directory: String) : ConcurrentLinkedQueue<JSONObject>() {
    companion object {
        /**
         * Created lazily on the first getInstance call; maps each queue name to its one instance.
         */
        private var queuesByName: ConcurrentHashMap<String, GlossomAdsFileBasedQueue>? = null

        fun getInstance(name: String, context: Context?): GlossomAdsFileBasedQueue? {
            if (this.queuesByName == null) {
                this.queuesByName = ConcurrentHashMap()
            }
            var queue: GlossomAdsFileBasedQueue?
            this.queuesByName?.let { queuesByName ->
                if (queuesByName.containsKey(name)) {
                    // A known name returns its existing queue whatever the context, so a null
                    // context still finds queues created earlier.
                    queuesByName[name]?.let { return it }
                }

                // With no context there is no cache directory, so an unknown name yields null.
                if (context != null) {
                    val cacheDir = context.applicationContext.cacheDir.absolutePath
                    queue = GlossomAdsFileBasedQueue(name, cacheDir)
                    queue?.let { queuesByName[name] = it }
                    return queue
                }
            }
            return null
        }
    }

    private var backingFile: File? = null

        init {
            // For example, name "events" gives the file events.q inside the given directory.
            backingFile = File(directory, "$name.q")
            backingFile?.let { file ->
                if (file.exists()) {
                    // Any read or parse error ends loading silently, and the lines offered before
                    // the bad one stay queued.
                    try {
                        if (!filePath.isBlank()) {
                            // Read whole before offering, since each offer rewrites the file.
                            val br = BufferedReader(StringReader(File(filePath).readText()))
                            var line = br.readLine()
                            while (line != null) {
                                // Each line must hold one complete JSON object, matching the
                                // layout flush writes.
                                offer(JSONObject(line))
                                line = br.readLine()
                            }
                        }
                    } catch (ex: Exception) {
                    }
                }
            }
        }

        override fun clear() {
            super.clear()
            // Deleting leaves no file on disk; the next flush recreates it.
            backingFile?.delete()
        }

        /**
         * Empty only when backingFile is null.
         */
        val filePath: String
            get() = backingFile?.path ?: ""

        fun flush(retry: Int = 0) {
            backingFile?.let { file ->
                synchronized(file) {
                    if (!file.exists()) {
                        LogUtil.detail("adfurikun", "GlossomAdsFileBasedQueue file is not exists. make: ${file.path}")
                        file.parentFile?.let { parentDir ->
                            if (!parentDir.exists()) {
                                parentDir.mkdirs()
                            }
                        }
                        try {
                            file.createNewFile()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    try {
                        // FileWriter truncates the file, so each write replaces the previous
                        // contents and an empty queue leaves an empty file.
                        val writer = FileWriter(file)
                        // JSONObject.toString gives single-line text, so joining with newlines
                        // keeps one object per line for the loader in init.
                        writer.write(joinToString("\n"))
                        writer.close()
                    } catch (ex: Exception) {
                        // Up to three retries, so at most four write attempts; the log below still
                        // runs after each failed attempt.
                        if (retry < 3) {
                            LogUtil.detail("adfurikun", "GlossomAdsFileBasedQueue cannot write ${file.path}, retry: $retry")
                            flush(retry + 1)
                        }

                        LogUtil.detail("adfurikun", "GlossomAdsFileBasedQueue cannot write ${file.path}")
                    }
                }
            }
        }

        override val size: Int
            get() = super.size

        override fun add(element: JSONObject): Boolean {
            val ret = super.add(element)
            // Persisting after the in-memory change puts the new element in the file.
            flush()
            return ret
        }

        override fun contains(element: JSONObject): Boolean {
            return super.contains(element)
        }

        override fun offer(element: JSONObject): Boolean {
            val ret = super.offer(element)
            flush()
            return ret
        }

        override fun peek(): JSONObject? {
            val element = super.peek()
            // Peek rewrites the file too, although the contents are unchanged.
            flush()
            return element
        }

        override fun poll(): JSONObject? {
            val element = super.poll()
            // Rewriting after removal keeps a polled element from being reloaded when the queue is
            // next created.
            flush()
            return element
        }

        override fun remove(element: JSONObject): Boolean {
            val ret = super.remove(element)
            flush()
            return ret
        }
    }

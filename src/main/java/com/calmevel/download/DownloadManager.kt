/*
 * Each startTask call checks the url and reports the start on the caller's thread, then queues the
 * transfer on a single-thread executor, so downloads run one after another in call order. The body
 * streams into a .part file beside the target, and that file takes the target name only after the
 * whole body is read. Progress, completion and errors are reported from the executor thread.
 * getDownloadOutputPath fixes the target name, so deleteApk with the same url removes that file.
 */
package com.calmevel.download

import com.blankj.utilcode.util.Utils
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.Executors

/**
 * Downloads a file over HTTP into the app's cache (download/), one task at a time, telling the
 * listener from the download thread.
 */
object DownloadManager {

    /**
     * A single client, created on first use, serves every download.
     */
    private val client by lazy { OkHttpClient() }
    private val executor = Executors.newSingleThreadExecutor()

    interface SimpleDownloadListener {
        fun onTaskStart()
        fun onTaskError()
        fun onTaskComplete(filePath: String)
        fun onTaskProgress(progress: Int)
    }

    /**
     * A null or empty url fails at once on the caller's thread, and onTaskStart is never called
     * for it.
     */
    fun startTask(url: String?, listener: SimpleDownloadListener) {
        if (url.isNullOrEmpty()) {
            listener.onTaskError()
            return
        }
        listener.onTaskStart()
        executor.execute {
            val file = File(getDownloadOutputPath(url)).apply { parentFile?.mkdirs() }
            val dir = file.parentFile
            // Writing under the .part name keeps an unfinished file from ever sitting at the final
            // path.
            val part = File(dir, file.name + ".part")
            try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) throw IllegalStateException("HTTP ${response.code}")
                    val total = body.contentLength()
                    var read = 0L
                    var lastProgress = -1
                    body.byteStream().use { input ->
                        part.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                output.write(buffer, 0, n)
                                read += n
                                // Progress is the percent of contentLength: 500 of 2000 bytes
                                // gives 25. An unknown length (-1) keeps it at 0.
                                val progress = if (total > 0) (read * 100 / total).toInt() else 0
                                // A report is sent only when the whole percent changes, so a known
                                // length gives at most 101 calls.
                                if (progress != lastProgress) {
                                    lastProgress = progress
                                    listener.onTaskProgress(progress)
                                }
                            }
                        }
                    }
                }
                // Any older copy is removed so the finished .part file can take its name.
                file.delete()
                part.renameTo(file)
                listener.onTaskComplete(file.absolutePath)
            } catch (e: Exception) {
                // A failure while fetching or writing drops the partial file, and any earlier copy
                // at the target is left untouched.
                part.delete()
                listener.onTaskError()
            }
        }
    }

    /** A download without a listener (a preload); install is whether the caller will install it. */
    fun startTask(url: String?, listener: SimpleDownloadListener?, install: Boolean) {
        // A null listener is replaced by one that ignores every event.
        startTask(url, listener ?: object : SimpleDownloadListener {
            override fun onTaskStart() {}
            override fun onTaskError() {}
            override fun onTaskComplete(filePath: String) {}
            override fun onTaskProgress(progress: Int) {}
        })
    }

    /** Where the file of url is (or will be) downloaded. */
    fun getDownloadOutputPath(url: String?): String =
        File(File(Utils.getApp().cacheDir, "download"), url.orEmpty().substringAfterLast('/').substringBefore('?').ifEmpty { "download.apk" }).absolutePath

    fun deleteApk(url: String?) {
        File(getDownloadOutputPath(url)).delete()
    }
}

package com.bellarel.util

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * 执行下载文件
 */
internal suspend fun downloadFileBody(context: Context, title: String, urlStr: String): Result<String> {
    return try {
        DownloadUtil.downloadContext = context.applicationContext
        DownloadUtil.currentProgress = 0

        // 生成安全的文件名
        val fileName = title.replace(Regex("[^a-zA-Z0-9\\u4e00-\\u9fa5._-]"), "_") + ".apk"
        val downloadDir = DownloadUtil.getDownloadDir(context)
        val file = File(downloadDir, fileName)

        withContext(Dispatchers.Main) {
            DownloadUtil.prepareDownload(context, fileName)
        }

        val connection = (URL(urlStr).openConnection() as HttpURLConnection).apply {
            connectTimeout = 30000
            readTimeout = 30000
        }
        connection.connect()

        val responseCode = connection.responseCode
        if (responseCode != HttpURLConnection.HTTP_OK) {
            withContext(Dispatchers.Main) {
                DownloadUtil.showHttpError(context, connection)
            }
            return Result.failure(Exception("HTTP $responseCode"))
        }

        val totalSize = connection.contentLength

        connection.inputStream.use { input ->
            FileOutputStream(file).use { output ->
                val buffer = ByteArray(8192)
                var bytesRead: Int
                var totalRead = 0L
                var lastNotifyTime = 0L

                while (input.read(buffer).also { bytesRead = it } != -1) {
                    output.write(buffer, 0, bytesRead)
                    totalRead += bytesRead

                    if (totalSize > 0) {
                        val progress = ((totalRead * 100) / totalSize).toInt()
                        DownloadUtil.currentProgress = progress
                        // 距上次超过500ms才更新一次进度
                        val now = System.currentTimeMillis()
                        if (now - lastNotifyTime > 500) {
                            lastNotifyTime = now
                            withContext(Dispatchers.Main) {
                                DownloadUtil.reportProgress(totalSize, totalRead)
                            }
                        }
                    }
                }
            }
        }

        DownloadUtil.currentProgress = 100
        withContext(Dispatchers.Main) {
            DownloadUtil.finishDownload(context, file)
        }
        Result.success(file.absolutePath)

    } catch (e: Exception) {
        DownloadUtil.currentProgress = 0
        withContext(Dispatchers.Main) {
            DownloadUtil.showDownloadError(context, e)
        }
        Result.failure(e)
    }
}

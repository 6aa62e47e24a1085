/*
 * Downloads an APK from a URL into a configurable folder and reports progress through one system
 * notification, which ends as either an install prompt or a failure message. The caller's path is
 * downloadFile, which moves to the IO dispatcher. The body then sets up the notification, streams
 * the bytes and hops to the Main dispatcher for each notification update. The object keeps the
 * notification manager, builder, context and progress as shared state across these steps, so the
 * init, update and final calls all act on one builder. A separate preference stores an optional
 * custom download folder.
 */
package com.bellarel.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DownloadUtil {

    private const val PREFS_NAME = "download_settings"
    private const val KEY_CUSTOM_PATH = "custom_download_path"
    private const val CHANNEL_ID = "download_channel"
    private const val NOTIFICATION_ID = 1001

    /**
     * Set by initNotification; while it is null, every later notify call does nothing.
     */
    private var notificationManager: NotificationManager? = null
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var downloadContext: Context? = null
    /**
     * Percentage from 0 to 100, read through getProgress. It is reset to 0 at the start and on
     * failure, and set to 100 on success.
     */
    private var currentProgress = 0

    fun getProgress(): Int = currentProgress

    /**
     * The custom path is used only if it already exists, is a directory and is writable. Otherwise
     * this falls back to the app's external Downloads folder, or to internal filesDir when
     * external storage gives null.
     */
    fun getDownloadDir(context: Context): File {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val customPath = prefs.getString(KEY_CUSTOM_PATH, "")?.trim() ?: ""
        if (customPath.isNotEmpty()) {
            val dir = File(customPath)
            if (dir.exists() && dir.isDirectory && dir.canWrite()) {
                return dir
            }
        }
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir
    }

    fun getCustomDownloadPath(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return prefs.getString(KEY_CUSTOM_PATH, "")?.trim() ?: ""
    }

    /**
     * A blank path clears the setting and returns true. A missing folder is created first, and
     * false is returned if mkdirs fails or throws, or if the path is an existing non-directory.
     * Writability is not checked here, so getDownloadDir may still fall back.
     */
    fun setCustomDownloadPath(context: Context, path: String): Boolean {
        if (path.isBlank()) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().remove(KEY_CUSTOM_PATH).apply()
            return true
        }
        val dir = File(path.trim())
        if (!dir.exists()) {
            val created = try { dir.mkdirs() } catch (_: Exception) { false }
            if (!created) return false
        }
        if (!dir.isDirectory) return false
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit().putString(KEY_CUSTOM_PATH, path.trim()).apply()
        return true
    }

    suspend fun downloadFile(
        context: Context,
        url: String,
        fileName: String
    ): Result<String> = withContext(Dispatchers.IO) { downloadFileBody(context, fileName, url) }

    /**
     * 执行下载文件
     */
    private suspend fun downloadFileBody(context: Context, title: String, urlStr: String): Result<String> {
        // Every failure after this point, such as a bad URL, a connect error or a write error,
        // lands in the catch, which resets progress and posts the failure notification.
        return try {
            downloadContext = context.applicationContext
            currentProgress = 0

            // 生成安全的文件名
            val fileName = title.replace(Regex("[^a-zA-Z0-9\\u4e00-\\u9fa5._-]"), "_") + ".apk"
            // Any characters outside letters, digits, that Unicode range, dot, underscore and
            // hyphen become underscores, so "my app v1" is saved as "my_app_v1.apk".
            val downloadDir = getDownloadDir(context)
            val file = File(downloadDir, fileName)

            withContext(Dispatchers.Main) {
                initNotification(context, fileName)
            }

            val connection = (URL(urlStr).openConnection() as HttpURLConnection).apply {
                connectTimeout = 30000
                readTimeout = 30000
            }
            connection.connect()

            val responseCode = connection.responseCode
            // Any status other than 200 is treated as failure; the early return still posts the
            // failure notification before leaving.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                withContext(Dispatchers.Main) {
                    showNotificationFailed(context, "HTTP $responseCode")
                }
                return Result.failure(Exception("HTTP $responseCode"))
            }

            // contentLength is -1 when the server sends no length. In that case the progress
            // branch below is skipped and progress stays 0 until it jumps to 100 at the end.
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
                            // The multiplication is done in Long before the division. For example,
                            // 512000 read of 1024000 gives 51200000 / 1024000 = 50.
                            val progress = ((totalRead * 100) / totalSize).toInt()
                            currentProgress = progress
                            // 距上次超过500ms才更新一次进度
                            val now = System.currentTimeMillis()
                            // lastNotifyTime starts at 0, so the first chunk always updates the
                            // notification. After that, updates come at most about every 500 ms,
                            // which limits the main-thread hops and the notify calls.
                            if (now - lastNotifyTime > 500) {
                                lastNotifyTime = now
                                withContext(Dispatchers.Main) {
                                    updateNotificationProgress(currentProgress, totalSize, totalRead)
                                }
                            }
                        }
                    }
                }
            }

            currentProgress = 100
            withContext(Dispatchers.Main) {
                showNotificationComplete(context, file.absolutePath)
            }
            Result.success(file.absolutePath)

        } catch (e: Exception) {
            currentProgress = 0
            withContext(Dispatchers.Main) {
                showNotificationFailed(context, e.message ?: "未知错误")
            }
            Result.failure(e)
        }
    }

    private fun initNotification(context: Context, fileName: String) {
        try {
            // The channel is created at low importance on API 26 and above, where a notification
            // without a channel is not shown. One fixed NOTIFICATION_ID means each later notify
            // replaces this same entry.
            notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(CHANNEL_ID, "下载通知", NotificationManager.IMPORTANCE_LOW)
                channel.description = "显示下载进度"
                notificationManager?.createNotificationChannel(channel)
            }
            notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("正在下载")
                .setContentText(fileName)
                .setOngoing(true)
                .setProgress(100, 0, false)
                .setPriority(NotificationCompat.PRIORITY_LOW)
            notificationManager?.notify(NOTIFICATION_ID, notificationBuilder?.build())
        } catch (_: Exception) {}
    }

    /**
     * The builder is changed in place, so the title and ongoing flag from init carry over. The
     * text shows sizes, for example "1.5 MB / 3.0 MB".
     */
    private fun updateNotificationProgress(progress: Int, totalSize: Int, totalRead: Long) {
        try {
            notificationBuilder?.setProgress(100, progress, false)
            notificationBuilder?.setContentText(
                "${formatSize(totalRead)} / ${formatSize(totalSize.toLong())}"
            )
            notificationManager?.notify(NOTIFICATION_ID, notificationBuilder?.build())
        } catch (_: Exception) {}
    }

    private fun showNotificationComplete(context: Context, filePath: String) {
        try {
            val appCtx = downloadContext ?: context.applicationContext
            val installIntent = Intent(Intent.ACTION_VIEW)
            val file = File(filePath)
            val apkUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(appCtx, "${appCtx.packageName}.fileprovider", file)
            } else {
                Uri.fromFile(file)
            }
            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive")
            installIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // FLAG_IMMUTABLE is required for PendingIntents on API 31 and above.
            // FLAG_UPDATE_CURRENT with request code 0 makes a repeat download reuse and refresh
            // the same pending intent.
            val installPending = PendingIntent.getActivity(
                appCtx, 0, installIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            notificationBuilder?.setContentTitle("下载完成")
                ?.setContentText("点击安装")
                ?.setProgress(0, 0, false)
                ?.setOngoing(false)
                ?.setContentIntent(installPending)
                ?.setAutoCancel(true)
                ?.setSmallIcon(android.R.drawable.stat_sys_download_done)
            notificationManager?.notify(NOTIFICATION_ID, notificationBuilder?.build())
        } catch (_: Exception) {}
    }

    /**
     * Setting progress to (0, 0) removes the bar, and auto-cancel lets a tap dismiss the
     * notification. No content intent is set here.
     */
    private fun showNotificationFailed(context: Context, error: String) {
        try {
            notificationBuilder?.setContentTitle("下载失败")
                ?.setContentText(error)
                ?.setProgress(0, 0, false)
                ?.setOngoing(false)
                ?.setAutoCancel(true)
            notificationManager?.notify(NOTIFICATION_ID, notificationBuilder?.build())
        } catch (_: Exception) {}
    }

    /**
     * Uses binary units with one decimal. For example, 1536 gives "1.5 KB", and 1023 gives "1023
     * B".
     */
    internal fun formatSize(bytes: Long): String = when {
        bytes >= 1_073_741_824 -> "%.1f GB".format(bytes / 1_073_741_824.0)
        bytes >= 1_048_576 -> "%.1f MB".format(bytes / 1_048_576.0)
        bytes >= 1_024 -> "%.1f KB".format(bytes / 1_024.0)
        else -> "$bytes B"
    }

    /**
     * A missing file returns silently. NEW_TASK is set because the context may not be an activity,
     * and the read grant lets the installer open the content URI.
     */
    fun installApk(context: Context, filePath: String) {
        val file = File(filePath)
        if (!file.exists()) return
        val apkUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        } else {
            Uri.fromFile(file)
        }
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(apkUri, "application/vnd.android.package-archive")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(intent)
    }
}

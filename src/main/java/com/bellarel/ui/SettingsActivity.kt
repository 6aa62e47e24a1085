/*
 * Builds a settings screen whose cards open dialogs or other screens for the home style, the
 * download folder, the user agreement, feedback, download records and update checks. onCreate only
 * wires click listeners, while onResume refreshes the two summary labels from HomeStyleManager and
 * DownloadUtil, so values changed in dialogs or elsewhere show on return. An update check runs in
 * lifecycleScope and compares the server release with the installed versionName. A newer release
 * leads from showUpdateDialog to startDownload and then to DownloadUtil.installApk. Almost every
 * step is wrapped in a try/catch that discards the exception, so a failing step ends that action
 * without a message.
 */
package com.bellarel.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.bellarel.R
import com.bellarel.api.ApiClient
import com.bellarel.databinding.ActivitySettingsBinding
import com.bellarel.model.UpdateInfo
import com.bellarel.util.DownloadUtil
import com.bellarel.util.HomeStyleManager

import kotlinx.coroutines.launch

class SettingsActivity : AppCompatActivity() {

    /**
     * Assigned once in onCreate and then read by every label and dialog method; if inflation
     * throws, later reads throw too and are caught by those methods' own try blocks.
     */
    private lateinit var binding: ActivitySettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Inflation has to come before setContentView and before any listener below reads
            // binding.
            binding = ActivitySettingsBinding.inflate(layoutInflater)
            setContentView(binding.root)

            binding.btnBack.setOnClickListener { finish() }

            // 首页样式选择
            binding.cardHomeStyle.setOnClickListener {
                showHomeStyleDialog()
            }

            // 下载路径设置
            binding.cardDownloadPath.setOnClickListener {
                showDownloadPathDialog()
            }

            // 用户反馈
            binding.cardFeedback.setOnClickListener {
                try {
                    // If starting the screen throws, the click does nothing.
                    startActivity(Intent(this, FeedbackActivity::class.java))
                } catch (_: Exception) {}
            }

            // 检查更新
            binding.cardCheckUpdate.setOnClickListener {
                // Passing true makes a manual check report both the up-to-date case and a failure,
                // not only a found update.
                checkUpdate(showToast = true)
            }

            // 用户协议
            binding.cardAgreement.setOnClickListener {
                showAgreementDialog()
            }

            // 查看下载记录
            binding.cardDownloadManager.setOnClickListener {
                try {
                    startActivity(Intent(this, DownloadManagerActivity::class.java))
                } catch (_: Exception) {}
            }

            // 长按设置标题彩蛋
            binding.tvSettingsTitle.setOnLongClickListener {
                // A long press shows a fixed hint dialog and nothing else.
                AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("\"PATH\"TRY lsty")
                    .setPositiveButton("知道了", null)
                    .show()
                true  // 返回 true 表示事件已处理，避免触发单击
            }

        } catch (_: Exception) {}
    }

    override fun onResume() {
        super.onResume()
        // Runs after the first onCreate and on every return to the foreground, so both labels
        // match the stored values.
        updateDownloadPathDisplay()
        updateHomeStyleDisplay()
    }

    private fun updateHomeStyleDisplay() {
        try {
            val styleName = HomeStyleManager.getStyleName(this)
            binding.tvHomeStyle.text = styleName
        } catch (_: Exception) {}
    }

    private fun showHomeStyleDialog() {
        try {
            val currentStyle = HomeStyleManager.getStyle(this)
            val styleNames = HomeStyleManager.STYLES.map { it.name }.toTypedArray()
            // If the stored id matches no entry in STYLES, the first style name is used, so the
            // list opens with index 0 checked.
            val currentName = HomeStyleManager.STYLES.find { it.id == currentStyle }?.name ?: styleNames[0]
            val currentIndex = styleNames.indexOf(currentName)

            AlertDialog.Builder(this)
                .setTitle("选择首页样式")
                .setSingleChoiceItems(styleNames, currentIndex) { dialog, which ->
                    val newStyle = HomeStyleManager.STYLES[which].id
                    HomeStyleManager.setStyle(this, newStyle)
                    // The label is refreshed here because a dialog over this activity does not
                    // cause onResume to run.
                    updateHomeStyleDisplay()
                    Toast.makeText(this, "已切换为「${styleNames[which]}」", Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
                }
                .setNegativeButton("取消", null)
                .show()
        } catch (_: Exception) {}
    }

    private fun updateDownloadPathDisplay() {
        try {
            val customPath = DownloadUtil.getCustomDownloadPath(this)
            // getExternalFilesDir returns null when shared storage is unavailable, so the internal
            // filesDir is shown as the default instead.
            val autoPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath
                ?: filesDir.absolutePath

            // An empty stored path means no custom folder; the "restore default" button stores
            // exactly "" to get back to this branch.
            if (customPath.isNotEmpty()) {
                binding.tvDownloadPath.text = customPath
            } else {
                binding.tvDownloadPath.text = "默认: $autoPath"
            }
        } catch (_: Exception) {}
    }

    private fun showDownloadPathDialog() {
        try {
            val customPath = DownloadUtil.getCustomDownloadPath(this)
            val autoPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath
                ?: filesDir.absolutePath

            val builder = AlertDialog.Builder(this)
                .setTitle("设置下载路径")

            val container = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                // These padding values are raw pixels, not dp.
                setPadding(48, 24, 48, 0)
            }

            val hintText = TextView(this).apply {
                text = "当前路径: ${if (customPath.isNotEmpty()) customPath else "$autoPath (默认)"}"
                textSize = 13f
                setTextColor(getColor(R.color.textSecondary))
                setPadding(0, 0, 0, 16)
            }
            container.addView(hintText)

            val input = EditText(this).apply {
                inputType = InputType.TYPE_CLASS_TEXT
                hint = autoPath
                // Only a custom path is prefilled; otherwise the field stays empty and the default
                // path appears as the hint.
                if (customPath.isNotEmpty()) setText(customPath)
                isSingleLine = true
            }
            container.addView(input)

            builder.setView(container)
                .setPositiveButton("保存") { _, _ ->
                    val newPath = input.text.toString().trim()
                    // 彩蛋：输入 lsty 打开彩蛋页面
                    if (newPath.equals("lsty", ignoreCase = true)) {
                        try {
                            startActivity(Intent(this, LstyActivity::class.java))
                        } catch (_: Exception) {}
                        return@setPositiveButton
                    }
                    if (newPath.isNotEmpty()) {
                        // The Boolean result decides the message; the label is refreshed only when
                        // the path was accepted.
                        val success = DownloadUtil.setCustomDownloadPath(this, newPath)
                        if (success) {
                            Toast.makeText(this, "下载路径已更新", Toast.LENGTH_SHORT).show()
                            updateDownloadPathDisplay()
                        } else {
                            Toast.makeText(this, "路径无效或无法写入，请检查", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(this, "请输入有效的路径", Toast.LENGTH_SHORT).show()
                    }
                }
                .setNeutralButton("恢复默认") { _, _ ->
                    DownloadUtil.setCustomDownloadPath(this, "")
                    Toast.makeText(this, "已恢复默认下载路径", Toast.LENGTH_SHORT).show()
                    updateDownloadPathDisplay()
                }
                .setNegativeButton("取消", null)
                .show()
        } catch (_: Exception) {}
    }

    private fun showAgreementDialog() {
        try {
            val agreementText = getString(R.string.agreement_full)
            val spannable = SpannableString(agreementText)

            val colorPrimary = getColor(R.color.colorPrimary)

            // Walks the text by hand so that after a bracketed segment the index jumps past the
            // closing mark. For "a【b】c", i=1 finds '【', end=3, both spans cover indices 1 to 3
            // including the brackets, and scanning resumes at i=4. An opening mark with no closing
            // one gives end=-1, fails end > i and is passed over by i++.
            var i = 0
            while (i < agreementText.length) {
                if (agreementText[i] == '【') {
                    val end = agreementText.indexOf('】', i)
                    if (end > i) {
                        spannable.setSpan(
                            ForegroundColorSpan(colorPrimary),
                            i, end + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannable.setSpan(
                            StyleSpan(Typeface.BOLD),
                            i, end + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        i = end + 1
                        continue
                    }
                }
                i++
            }

            val scrollView = ScrollView(this).apply {
                setPadding(32, 16, 32, 16)
            }
            val textView = TextView(this).apply {
                text = spannable
                textSize = 14f
                setTextColor(getColor(R.color.textPrimary))
                setLineSpacing(0f, 1.3f)
            }
            scrollView.addView(textView)

            AlertDialog.Builder(this)
                .setTitle("用户协议")
                .setView(scrollView)
                .setPositiveButton("关闭", null)
                .show()
        } catch (_: Exception) {}
    }

    /**
     * The coroutine is tied to this activity's lifecycle, so it is cancelled when the activity is
     * destroyed, and the toasts and dialogs it shows run on the main thread.
     */
    fun checkUpdate(showToast: Boolean = true) {
        lifecycleScope.launch {
            try {
                val result = ApiClient.checkUpdate()
                // ApiClient.checkUpdate returns a Result, and only one of the onSuccess and
                // onFailure blocks runs for it.
                result.onSuccess { updateInfo ->
                    try {
                        // A missing versionName becomes "0", and UpdateInfo.isNewerThan decides
                        // whether that version counts as older.
                        val currentVersion = packageManager.getPackageInfo(packageName, 0).versionName ?: "0"
                        val hasUpdate = updateInfo.isNewerThan(currentVersion)

                        if (hasUpdate) {
                            showUpdateDialog(updateInfo)
                        } else if (showToast) {
                            Toast.makeText(this@SettingsActivity, "已是最新版本", Toast.LENGTH_SHORT).show()
                        }
                    } catch (_: Exception) {}
                }
                result.onFailure { e ->
                    if (showToast) {
                        Toast.makeText(this@SettingsActivity, "检查更新失败: ${e.message}", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (_: Exception) {}
        }
    }

    private fun showUpdateDialog(updateInfo: UpdateInfo) {
        try {
            // The dialog shows the version on the first line, followed by a blank line and the
            // release notes.
            val message = "新版本: ${updateInfo.version}\n\n${updateInfo.content}"

            AlertDialog.Builder(this)
                .setTitle("发现新版本")
                .setMessage(message)
                .setPositiveButton("下载更新") { _, _ ->
                    startDownload(updateInfo.downloadUrl)
                }
                .setNeutralButton("复制链接") { _, _ ->
                    try {
                        // Copying the download link lets the release be fetched outside the app.
                        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("下载链接", updateInfo.downloadUrl)
                        clipboard.setPrimaryClip(clip)
                        Toast.makeText(this, "下载链接已复制", Toast.LENGTH_SHORT).show()
                    } catch (_: Exception) {}
                }
                .setNegativeButton("取消", null)
                .show()
        } catch (_: Exception) {}
    }

    private fun startDownload(url: String) {
        try {
            // The dialog cannot be cancelled, so the user cannot close it while the download runs;
            // only the coroutine below dismisses it.
            val progressDialog = AlertDialog.Builder(this)
                .setTitle("正在下载")
                .setMessage("准备下载...")
                .setCancelable(false)
                .create()
            
            progressDialog.show()

            val handler = Handler(Looper.getMainLooper())
            // The runnable posts itself again every 500 ms, so it keeps running until
            // removeCallbacks in the finally block stops it. From the first tick on, the message
            // reads as downloading the update package.
            val runnable = object : Runnable {
                override fun run() {
                    progressDialog.setMessage("正在下载更新包...")
                    handler.postDelayed(this, 500)
                }
            }
            handler.postDelayed(runnable, 500)

            lifecycleScope.launch {
                try {
                    // A suspending call whose success value is the saved file path, which is then
                    // passed to installApk.
                    val result = DownloadUtil.downloadFile(
                        this@SettingsActivity,
                        url,
                        "BellaRel_Update"
                    )
                    // Closed before either result is reported, and wrapped in its own try so a
                    // failed dismiss still lets the result be handled.
                    try { progressDialog.dismiss() } catch (_: Exception) {}

                    result.onSuccess { filePath ->
                        Toast.makeText(this@SettingsActivity, "下载完成", Toast.LENGTH_SHORT).show()
                        DownloadUtil.installApk(this@SettingsActivity, filePath)
                    }
                    result.onFailure { e ->
                        Toast.makeText(this@SettingsActivity, "下载失败: ${e.message}", Toast.LENGTH_SHORT).show()
                    }
                } catch (_: Exception) {} finally {
                    // 下载结束或页面关闭（协程取消）时都停止进度刷新
                    handler.removeCallbacks(runnable)
                }
            }
        } catch (_: Exception) {}
    }
}

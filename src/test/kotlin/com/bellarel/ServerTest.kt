package com.bellarel

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bellarel.ui.FeedbackActivity
import com.bellarel.ui.SettingsActivity
import com.bellarel.util.DownloadUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

class ServerTest : AppTest() {

    private fun mainAfterUpdateCheck(): MainActivity {
        val main = openMain().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        return main
    }

    @Test
    fun newerVersionOnStartShowsTheDialogCopiesTheLinkAndDownloads() {
        val main = mainAfterUpdateCheck()
        waitFor { ShadowDialog.getLatestDialog() != null }
        val update = dialog()
        val url = "http://127.0.0.1:${stub.port()}/files/BellaRel-1.1.0.apk"
        assertTrue(texts(update).containsAll(listOf("发现新版本", "新版本: 1.1.0\n\n${stub.update[1]}")))

        update.press(DialogInterface.BUTTON_NEUTRAL)
        assertEquals("下载链接已复制", toast())
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(url, clipboard.primaryClip!!.getItemAt(0).text)

        update.show()
        update.press(DialogInterface.BUTTON_POSITIVE)
        waitFor { toast() == "下载完成" }
        val file = File(DownloadUtil.getDownloadDir(main), "BellaRel_Update.apk")
        assertEquals(File("stubs/files/BellaRel-1.1.0.apk").readText(), file.readText())
        val install = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("com.bellarel.fileprovider", install.data!!.authority)
    }

    @Test
    fun aVersionNotNewerIsSilentOnStartAndLatestInSettings() {
        stub.update = arrayOf("1.0.0", "当前版本", "BellaRel-1.1.0.apk")
        val main = mainAfterUpdateCheck()
        val settings = open(main, R.id.btnSettings, SettingsActivity::class.java)
        settings.click(R.id.cardCheckUpdate)
        waitFor { toast() == "已是最新版本" }
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun versionsCompareNumberByNumber() {
        val installed = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        installed.versionName = "1.9.0"
        stub.update = arrayOf("1.10.0", "两位数的版本", "BellaRel-1.1.0.apk")
        val main = mainAfterUpdateCheck()
        waitFor { ShadowDialog.getLatestDialog() != null }

        installed.versionName = "1.10.0"
        stub.update = arrayOf("1.9.0", "较旧的版本", "BellaRel-1.1.0.apk")
        open(main, R.id.btnSettings, SettingsActivity::class.java).click(R.id.cardCheckUpdate)
        waitFor { toast() == "已是最新版本" }
    }

    /** Starts the update download from [update], then leaves [screen] before the download can go on. */
    private fun downloadAndLeave(update: AlertDialog, screen: ActivityController<*>) {
        shadowOf(Looper.getMainLooper()).idle()
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).runOneTask()
        screen.pause().stop().destroy()
        waitFor { shadowOf(Looper.getMainLooper()).nextScheduledTaskTime == Duration.ZERO }
    }

    @Test
    fun leavingWhileTheUpdateDownloadsLeavesNoProgressPollerBehind() {
        val main = openMain()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        waitFor { ShadowDialog.getLatestDialog() != null }
        val mainUpdate = dialog()
        main.get().click(R.id.btnSettings)
        val settings = follow(main.get(), SettingsActivity::class.java)
        settings.get().click(R.id.cardCheckUpdate)
        waitFor { ShadowDialog.getLatestDialog() != mainUpdate }
        downloadAndLeave(dialog(), settings)
        downloadAndLeave(mainUpdate, main)
    }

    @Test
    fun checkUpdateInSettingsShowsTheDialogOrTheFailure() {
        val settings = open(openMain().get(), R.id.btnSettings, SettingsActivity::class.java)
        settings.click(R.id.cardCheckUpdate)
        waitFor { ShadowDialog.getLatestDialog() != null }
        assertTrue(texts(dialog()).contains("发现新版本"))

        stub.stop()
        settings.click(R.id.cardCheckUpdate)
        waitFor { toast()?.startsWith("检查更新失败: ") == true }
    }

    @Test
    fun feedbackCountsChecksSubmitsAndIsKeptByTheServer() {
        val settings = open(openMain().get(), R.id.btnSettings, SettingsActivity::class.java)
        val feedback = open(settings, R.id.cardFeedback, FeedbackActivity::class.java)
        val title = feedback.find<EditText>(R.id.etTitle)
        val content = feedback.find<EditText>(R.id.etContent)
        fun submit(titleText: String, contentText: String): String? {
            title.setText(titleText)
            content.setText(contentText)
            feedback.click(R.id.cardSubmit)
            return toast()
        }

        content.setText("下载很快")
        assertEquals("4/3000", feedback.find<TextView>(R.id.tvCharCount).text.toString())
        assertEquals("请输入反馈标题", submit(" ", "内容"))
        assertEquals("请输入反馈内容", submit("标题", " "))
        assertEquals("标题不能包含特殊字符 [ ] #", submit("[建议]", "内容"))
        assertEquals("标题不能包含特殊字符 [ ] #", submit("#1", "内容"))
        assertTrue(stub.feedback.isEmpty())

        submit("希望增加夜间模式", "晚上看着刺眼")
        waitFor { toast() == "反馈提交成功，感谢您的反馈！" }
        assertEquals(listOf("希望增加夜间模式", "晚上看着刺眼"), stub.feedback.single().toList())
        assertEquals("", title.text.toString() + content.text.toString())

        assertTrue(submit("再来一条", "内容")!!.startsWith("操作频繁，请"))
        assertEquals(1, stub.feedback.size)
    }

    @Test
    fun aRefusalFromTheServerShowsItsMessage() {
        val settings = open(openMain().get(), R.id.btnSettings, SettingsActivity::class.java)
        val feedback = open(settings, R.id.cardFeedback, FeedbackActivity::class.java)
        feedback.find<EditText>(R.id.etTitle).setText("很长的反馈")
        feedback.find<EditText>(R.id.etContent).setText("字".repeat(3001))
        feedback.click(R.id.cardSubmit)
        waitFor { toast() == "反馈内容不能超过3000字" }
        assertTrue(stub.feedback.isEmpty())
    }
}

package com.bellarel

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bellarel.model.AppItem
import com.bellarel.ui.DetailActivity
import com.bellarel.ui.DownloadManagerActivity
import com.bellarel.ui.LstyActivity
import com.bellarel.ui.SettingsActivity
import com.bellarel.util.DownloadUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.nio.file.Files
import java.time.Duration

class DownloadTest : AppTest() {

    private fun detailOfFirstHomeApp(): DetailActivity {
        val main = openMain().get()
        val list = main.find<RecyclerView>(R.id.recyclerView)
        waitFor { titles(list).isNotEmpty() }
        list.getChildAt(0).performClick()
        return follow(main, DetailActivity::class.java).get()
    }

    private fun detailOf(url: String): ActivityController<DetailActivity> = Robolectric.buildActivity(
        DetailActivity::class.java,
        Intent(app, DetailActivity::class.java).putExtra("extra_app", AppItem("9", "坏链接", "测试", "内容", url))
    ).setup()

    private fun assertInstalls(from: Activity, file: File) {
        val install = shadowOf(from).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("com.bellarel.fileprovider", install.data!!.authority)
        assertTrue(install.data!!.path!!.endsWith(file.name))
    }

    @Test
    fun downloadFromDetailSavesTheApkShowsProgressNotifiesAndInstalls() {
        val detail = detailOfFirstHomeApp()
        detail.click(R.id.btnDownload)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(detail.find<TextView>(R.id.tvProgress).text.matches(Regex("下载中\\.\\.\\. \\d+%")))
        waitFor { toast() == "下载完成" }

        val file = File(DownloadUtil.getDownloadDir(app), "微聊.apk")
        assertEquals(File("stubs/files/weiliao.apk").readText(), file.readText())
        assertEquals("安装", detail.find<TextView>(R.id.btnDownload).text.toString())
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertEquals("下载完成", shadowOf(notifications.allNotifications.single()).contentTitle)
        assertInstalls(detail, file)
    }

    @Test
    fun aBlankLinkAMissingFileAndADownServerAreReported() {
        detailOf(" ").get().click(R.id.btnDownload)
        assertEquals("下载链接无效", toast())

        val missingController = detailOf("http://127.0.0.1:${stub.port()}/files/missing.apk")
        val missing = missingController.get()
        missing.click(R.id.btnDownload)
        waitFor { toast() == "下载失败: HTTP 404" }
        assertEquals("重试", missing.find<TextView>(R.id.btnDownload).text.toString())
        missing.click(R.id.btnDownload)
        waitFor { missing.find<View>(R.id.btnDownload).isEnabled }
        missingController.pause().stop().destroy()
        waitFor { shadowOf(Looper.getMainLooper()).nextScheduledTaskTime == Duration.ZERO }

        stub.stop()
        detailOf("http://127.0.0.1:${stub.port()}/files/weiliao.apk").get().click(R.id.btnDownload)
        waitFor { toast()?.startsWith("下载失败: ") == true && toast() != "下载失败: HTTP 404" }
    }

    @Test
    fun theDownloadPathIsCheckedSavedAndUsedAndLstyOpensItsPage() {
        val settings = open(openMain().get(), R.id.btnSettings, SettingsActivity::class.java)
        val shown = settings.find<TextView>(R.id.tvDownloadPath)
        fun save(path: String, button: Int = DialogInterface.BUTTON_POSITIVE) {
            settings.click(R.id.cardDownloadPath)
            val dialog = dialog()
            shown(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText(path)
            dialog.press(button)
        }
        val folder = Files.createTempDirectory("bellarel").resolve("apks").toFile()
        val aFile = File.createTempFile("bellarel", ".txt")

        save(aFile.path + "/apks")
        assertEquals("路径无效或无法写入，请检查", toast())
        save("  ")
        assertEquals("请输入有效的路径", toast())
        save(folder.path)
        assertEquals("下载路径已更新", toast())
        assertEquals(folder.path, shown.text.toString())

        val detail = detailOfFirstHomeApp()
        detail.click(R.id.btnDownload)
        waitFor { toast() == "下载完成" }
        assertTrue(File(folder, "微聊.apk").isFile)

        save("", DialogInterface.BUTTON_NEUTRAL)
        assertEquals("默认: " + app.getExternalFilesDir("Download")!!.path, shown.text.toString())
        assertEquals(app.getExternalFilesDir("Download"), DownloadUtil.getDownloadDir(app))

        save("lsty")
        val lsty = follow(settings, LstyActivity::class.java).get()
        assertEquals("file:///android_asset/lsty.html", shadowOf(lsty.find<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)
        assertTrue(app.assets.open("lsty.html").reader().readText().contains("lsty"))
    }

    @Test
    fun theDownloadManagerListsInstallsSharesAndDeletes() {
        val dir = DownloadUtil.getDownloadDir(app)
        File(dir, "a.apk").writeText("12345")
        File(dir, "b.apk").writeText("1234567")
        val settings = open(openMain().get(), R.id.btnSettings, SettingsActivity::class.java)
        val manager = open(settings, R.id.cardDownloadManager, DownloadManagerActivity::class.java)
        val list = manager.find<RecyclerView>(R.id.recyclerView)
        fun row(name: String) = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tvFileName)!!.text == name }
        waitFor { list.childCount == 2 }
        assertEquals("共 2 个文件", manager.find<TextView>(R.id.tvFileCount).text.toString())
        assertEquals("总大小 12 B", manager.find<TextView>(R.id.tvTotalSize).text.toString())
        assertTrue(row("b.apk").findViewById<TextView>(R.id.tvFileInfo)!!.text.startsWith("7 B · "))

        row("a.apk").findViewById<View>(R.id.btnInstall)!!.performClick()
        assertInstalls(manager, File(dir, "a.apk"))
        row("a.apk").findViewById<View>(R.id.btnShare)!!.performClick()
        val chooser = shadowOf(manager).nextStartedActivity
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        @Suppress("DEPRECATION")
        assertEquals("com.bellarel.fileprovider", share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.authority)

        row("a.apk").findViewById<View>(R.id.btnDelete)!!.performClick()
        assertFalse(File(dir, "a.apk").exists())
        waitFor { list.childCount == 1 }
        assertEquals("共 1 个文件", manager.find<TextView>(R.id.tvFileCount).text.toString())

        manager.click(R.id.btnDeleteAll)
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(0, dir.listFiles()!!.size)
        assertEquals(View.VISIBLE, manager.find<View>(R.id.tvEmpty).visibility)
    }
}

/*
 * Hosts a two-tab screen (home and search) and, shortly after start, checks for a newer app
 * release and offers to download and install it. setupTabs builds the tab list and swaps the
 * matching fragment into the container on each selection, while the settings button opens another
 * activity. autoCheckUpdate compares the server's version with the installed versionName and may
 * show a dialog whose download choice leads to startDownload. startDownload polls DownloadUtil's
 * progress on the main thread while a coroutine fetches the file, then passes the path to
 * installApk. Nearly every step swallows its exceptions.
 */
package com.bellarel

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.bellarel.api.ApiClient
import com.bellarel.databinding.ActivityMainBinding
import com.bellarel.model.UpdateInfo
import com.bellarel.ui.HomeFragment
import com.bellarel.ui.SearchFragment
import com.bellarel.ui.SettingsActivity
import com.bellarel.util.DownloadUtil
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    /**
     * Kept so onResume can restyle the home page; it is the same instance the home tab shows, and
     * it stays null until setupTabs runs.
     */
    private var homeFragment: HomeFragment? = null
    /**
     * Limits autoCheckUpdate to one run per activity instance; a recreated activity starts with
     * false again.
     */
    private var updateChecked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            binding = ActivityMainBinding.inflate(layoutInflater)
            setContentView(binding.root)

            setupTabs()
            setupSettingsButton()

            // Runs the update check 1500 ms after the tabs and button are set up.
            Handler(Looper.getMainLooper()).postDelayed({
                autoCheckUpdate()
            }, 1500)
        } catch (e: Exception) {
            // Setup errors are only printed; nothing is rethrown.
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // 恢复时刷新主页样式
        try {
            // The ?. makes this a no-op before setupTabs has assigned the fragment.
            homeFragment?.applyHomeStyle()
        } catch (e: Exception) {
            // 忽略错误
        }
    }

    private fun setupTabs() {
        val homeFrag = HomeFragment()
        homeFragment = homeFrag

        // List order fixes the index mapping: position 0 shows the home fragment and position 1
        // the search fragment. tabs[tab.position] depends on the tabs being added in this same
        // order below.
        val tabs = listOf(
            TabItem("主页", homeFrag),
            TabItem("搜索", SearchFragment())
        )

        tabs.forEach { tab ->
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(tab.title))
        }

        // Reselecting the current tab does nothing, so its fragment is not reloaded.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                loadFragment(tabs[tab.position].fragment)
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // The listener is registered after the tabs are added, so it never sees the first tab's
        // automatic selection. The first fragment is therefore loaded here directly.
        loadFragment(tabs[0].fragment)
    }

    private fun setupSettingsButton() {
        binding.btnSettings.setOnClickListener {
            startActivity(Intent(this, SettingsActivity::class.java))
        }
    }

    private fun autoCheckUpdate() {
        if (updateChecked) return
        updateChecked = true

        lifecycleScope.launch {
            try {
                ApiClient.checkUpdate()
                    .onSuccess { updateInfo ->
                        try {
                            // Falls back to "0" when the installed package reports no version
                            // name.
                            val currentVersion = packageManager.getPackageInfo(packageName, 0).versionName ?: "0"
                            // The dialog appears only when isNewerThan returns true for the
                            // installed version string.
                            if (updateInfo.isNewerThan(currentVersion)) {
                                showUpdateDialog(updateInfo)
                            }
                        } catch (e: Exception) {
                            // 忽略版本检查错误
                        }
                    }
                    .onFailure { 
                        // 忽略更新检查失败
                    }
            } catch (e: Exception) {
                // 忽略所有异常
            }
        }
    }

    private fun showUpdateDialog(updateInfo: UpdateInfo) {
        try {
            // Download calls startDownload, copy puts downloadUrl on the clipboard and shows a
            // toast, and cancel just closes the dialog.
            AlertDialog.Builder(this)
                .setTitle("发现新版本")
                .setMessage("新版本: ${updateInfo.version}\n\n${updateInfo.content}")
                .setPositiveButton("下载更新") { _, _ ->
                    startDownload(updateInfo.downloadUrl)
                }
                .setNeutralButton("复制链接") { _, _ ->
                    try {
                        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("下载链接", updateInfo.downloadUrl)
                        clipboard.setPrimaryClip(clip)
                        Toast.makeText(this, "下载链接已复制", Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {
                        // 忽略复制错误
                    }
                }
                .setNegativeButton("取消", null)
                .show()
        } catch (e: Exception) {
            // 忽略对话框错误
        }
    }
    private fun startDownload(url: String) {
        try {
            // Not cancelable, so it stays open until the download coroutine dismisses it.
            val progressDialog = AlertDialog.Builder(this)
                .setTitle("正在下载")
                .setMessage("准备下载...")
                .setCancelable(false)
                .create()
            progressDialog.show()

            // 简单的进度更新
            val handler = Handler(Looper.getMainLooper())
            // Checks DownloadUtil's progress every 500 ms and reschedules itself only while the
            // value is below 100. For example, 40 shows "下载中... 40%" and queues another check,
            // while 100 stops the polling.
            val progressRunnable = object : Runnable {
                override fun run() {
                    try {
                        val progress = DownloadUtil.getProgress()
                        if (progress < 100) {
                            progressDialog.setMessage("下载中... $progress%")
                            handler.postDelayed(this, 500)
                        }
                    } catch (e: Exception) {
                        // 忽略进度更新错误
                    }
                }
            }
            handler.postDelayed(progressRunnable, 500)

            lifecycleScope.launch {
                try {
                    // Suspends until the download ends; the success value is the file path later
                    // given to installApk.
                    val result = DownloadUtil.downloadFile(
                        context = this@MainActivity,
                        url = url,
                        fileName = "BellaRel_Update"
                    )

                    try {
                        // Dismissed before the result is inspected, so the dialog closes on both
                        // success and failure.
                        progressDialog.dismiss()
                    } catch (e: Exception) {
                        // 忽略关闭对话框错误
                    }

                    result.onSuccess { filePath ->
                        Toast.makeText(this@MainActivity, "下载完成", Toast.LENGTH_SHORT).show()
                        DownloadUtil.installApk(this@MainActivity, filePath)
                    }.onFailure { error ->
                        Toast.makeText(this@MainActivity, "下载失败: ${error.message}", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    // 忽略下载错误
                } finally {
                    // 下载结束或页面关闭（协程取消）时都停止进度刷新
                    handler.removeCallbacks(progressRunnable)
                }
            }
        } catch (e: Exception) {
            // 忽略下载初始化错误
        }
    }

    /**
     * replace removes whatever fragment is in the container, so only one tab's fragment is
     * attached at a time. The instances created in setupTabs are reused on every switch.
     */
    private fun loadFragment(fragment: Fragment) {
        try {
            supportFragmentManager.beginTransaction()
                .replace(binding.fragmentContainer.id, fragment)
                .commit()
        } catch (e: Exception) {
            // 忽略 Fragment 加载错误
        }
    }

    /**
     * Pairs a tab label with the fragment shown when that tab is selected.
     */
    private data class TabItem(val title: String, val fragment: Fragment)
}

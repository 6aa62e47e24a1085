/*
 * Full-screen page that shows a bundled HTML asset in a WebView. Any failure while building the
 * view or loading the page is swallowed, which leaves the activity blank.
 */
package com.bellarel.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bellarel.databinding.ActivityLstyBinding

/**
 * 彩蛋页面（设置中下载路径输入 lsty 打开），显示应用自带的 assets/lsty.html
 */
class LstyActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLstyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            binding = ActivityLstyBinding.inflate(layoutInflater)
            setContentView(binding.root)
            binding.webView.loadUrl("file:///android_asset/lsty.html")
        } catch (_: Exception) {}
    }
}

/*
 * Shows one AppItem passed in through the launching Intent and lets the user download and install
 * it. onCreate reads the item, then setupUI fills the views and setupListeners wires the back,
 * download and expand buttons. After layout, setupUI decides whether the content collapses to four
 * lines. startDownload runs DownloadUtil.downloadFile in lifecycleScope while a main-thread
 * Handler polls DownloadUtil.getProgress every 500 ms. contentExpanded and downloadRunnable are
 * the state these calls share, and onDestroy removes any pending poll.
 */
package com.bellarel.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bellarel.R
import com.bellarel.databinding.ActivityDetailBinding
import com.bellarel.model.AppItem
import com.bellarel.util.DownloadUtil
import kotlinx.coroutines.launch

class DetailActivity : AppCompatActivity() {
    
    companion object {
        /**
         * Key used both by start to put the item and by onCreate to read it back, so the two must
         * stay equal.
         */
        private const val EXTRA_APP = "extra_app"
        
        /**
         * Exceptions from building or starting the Intent are caught and dropped, so the caller
         * gets no result either way.
         */
        fun start(context: Context, appItem: AppItem) {
            try {
                val intent = Intent(context, DetailActivity::class.java).apply {
                    putExtra(EXTRA_APP, appItem)
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                // 启动失败，捕获异常避免崩溃
            }
        }
    }
    
    private lateinit var binding: ActivityDetailBinding
    private var appItem: AppItem? = null
    /**
     * Content with literal backslash-n sequences turned into real line breaks, set once in
     * setupUI.
     */
    private var fullContent: String = ""
    /**
     * True while tvContent shows every line; it only matters when tvExpand is visible.
     */
    private var contentExpanded = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept so that a new download or onDestroy can remove the pending poll before another one is
     * posted.
     */
    private var downloadRunnable: Runnable? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        try {
            binding = ActivityDetailBinding.inflate(layoutInflater)
            setContentView(binding.root)
            
            // 获取传递的数据
            appItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(EXTRA_APP, AppItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(EXTRA_APP) as? AppItem
            }
            
            // A missing or wrong-typed extra closes the screen before any view is filled, since
            // setupUI and the listeners need the item.
            if (appItem == null) {
                finish()
                return
            }
            
            setupUI()
            setupListeners()
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }
    
    private fun setupUI() {
        val app = appItem ?: return
        
        // 标题
        binding.tvTitle.text = app.title
        
        // ID
        binding.tvId.text = "ID: ${app.id}"
        
        // 用户（处理换行符）
        binding.tvUser.text = app.user.replace("\\n", "\n")
        
        // 内容（处理换行符）
        fullContent = app.content.replace("\\n", "\n")
        binding.tvContent.text = fullContent
        
        // 检查内容是否需要折叠
        binding.tvContent.post {
            try {
                val layout = binding.tvContent.layout ?: return@post
                if (layout.lineCount > 4) {
                    binding.tvContent.maxLines = 4
                    binding.tvContent.ellipsize = android.text.TextUtils.TruncateAt.END
                    binding.tvExpand.visibility = View.VISIBLE
                    binding.tvExpand.text = "展开全部 ▼"
                    contentExpanded = false
                } else {
                    binding.tvExpand.visibility = View.GONE
                }
            } catch (e: Exception) {
                // 忽略错误
            }
        }
        
        // URL
        binding.tvUrl.text = app.url
        
        // 图标
        val firstChar = if (app.title.isNotEmpty()) app.title.first().toString() else "📱"
        binding.tvAppIcon.text = firstChar
    }
    
    private fun setupListeners() {
        binding.btnBack.setOnClickListener {
            finish()
        }
        
        binding.btnDownload.setOnClickListener {
            startDownload()
        }
        
        binding.tvExpand.setOnClickListener {
            toggleContentExpand()
        }
    }
    
    private fun toggleContentExpand() {
        try {
            // Flips between four lines with an end ellipsis and Int.MAX_VALUE lines with none,
            // keeping contentExpanded in step with the label.
            if (contentExpanded) {
                binding.tvContent.maxLines = 4
                binding.tvContent.ellipsize = android.text.TextUtils.TruncateAt.END
                binding.tvExpand.text = "展开全部 ▼"
                contentExpanded = false
            } else {
                binding.tvContent.maxLines = Int.MAX_VALUE
                binding.tvContent.ellipsize = null
                binding.tvExpand.text = "收起 ▲"
                contentExpanded = true
            }
        } catch (e: Exception) {
            // 忽略错误
        }
    }
    
    private fun startDownload() {
        val app = appItem ?: return
        val url = app.url
        
        // A blank URL stops here with a toast, before the button is disabled, so the user can tap
        // again.
        if (url.isBlank()) {
            Toast.makeText(this, "下载链接无效", Toast.LENGTH_SHORT).show()
            return
        }
        
        // 禁用按钮，显示进度
        binding.btnDownload.isEnabled = false
        binding.btnDownload.text = getString(R.string.downloading)
        binding.progressBar.visibility = View.VISIBLE
        binding.tvProgress.visibility = View.VISIBLE
        
        // 使用lifecycleScope管理协程
        lifecycleScope.launch {
            try {
                val result = DownloadUtil.downloadFile(this@DetailActivity, url, app.title)
                
                // The reset runs before the result is checked, so success and failure share it;
                // success keeps the install label and failure overwrites it with retry.
                binding.progressBar.visibility = View.GONE
                binding.tvProgress.visibility = View.GONE
                binding.btnDownload.text = getString(R.string.install)
                binding.btnDownload.isEnabled = true
                
                result.onSuccess { filePath ->
                    Toast.makeText(this@DetailActivity, "下载完成", Toast.LENGTH_SHORT).show()
                    DownloadUtil.installApk(this@DetailActivity, filePath)
                }.onFailure { error ->
                    binding.btnDownload.text = getString(R.string.retry)
                    Toast.makeText(this@DetailActivity, "下载失败: ${error.message}", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                // 出错时恢复按钮以便重试
                binding.progressBar.visibility = View.GONE
                binding.tvProgress.visibility = View.GONE
                binding.btnDownload.text = getString(R.string.retry)
                binding.btnDownload.isEnabled = true
            }
        }
        
        // 安全地更新进度（先移除重试前的进度轮询）
        downloadRunnable?.let { handler.removeCallbacks(it) }
        // Reads the shared progress every 500 ms and reposts itself until it reaches 100. For
        // example, 40 shows 40% in tvProgress and schedules another run.
        downloadRunnable = object : Runnable {
            override fun run() {
                try {
                    val progress = DownloadUtil.getProgress()
                    binding.tvProgress.text = "下载中... $progress%"
                    if (progress < 100) {
                        handler.postDelayed(this, 500)
                    }
                } catch (e: Exception) {
                    // 忽略错误
                }
            }
        }
        downloadRunnable?.let {
            handler.postDelayed(it, 500)
        }
    }
    
    /**
     * Removing the callback stops a queued poll from touching the binding after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        downloadRunnable?.let {
            handler.removeCallbacks(it)
        }
    }
}

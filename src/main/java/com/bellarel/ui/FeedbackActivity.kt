/*
 * Collects a feedback title and body, checks them locally, allows at most one accepted submission
 * per three seconds, and sends them through FeedbackApi.submitFeedback in a coroutine tied to the
 * activity's lifecycle. onCreate must run first, because it creates the binding that every
 * listener and submitFeedback read. A text watcher keeps a live character count for the body
 * field. The submit card is disabled while a request is pending and is re-enabled in a finally
 * block whatever the outcome; only a successful result clears both fields.
 */
package com.bellarel.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bellarel.api.FeedbackApi
import com.bellarel.databinding.ActivityFeedbackBinding
import kotlinx.coroutines.launch

class FeedbackActivity : AppCompatActivity() {

    lateinit var binding: ActivityFeedbackBinding
    /**
     * Wall-clock time in milliseconds of the last submission that passed validation; the initial 0
     * lets the first press through. It is set before the request starts, so a failed request still
     * counts toward the three-second window.
     */
    private var lastSubmitTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            binding = ActivityFeedbackBinding.inflate(layoutInflater)
            setContentView(binding.root)

            binding.btnBack.setOnClickListener { finish() }

            binding.etContent.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val len = s?.length ?: 0
                    // Counts the untrimmed length, so spaces count too; a null Editable shows 0.
                    binding.tvCharCount.text = "$len/3000"
                }
            })

            binding.cardSubmit.setOnClickListener { submitFeedback() }

        } catch (e: Exception) {
            // Prevent crash
        }
    }

    private fun submitFeedback() {
        try {
            val title = binding.etTitle.text.toString().trim()
            val content = binding.etContent.text.toString().trim()

            if (title.isEmpty()) { Toast.makeText(this, "请输入反馈标题", Toast.LENGTH_SHORT).show(); return }
            if (content.isEmpty()) { Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show(); return }
            // Checked on the trimmed title, after the empty checks, so an empty title gets the
            // empty-title message first.
            if (title.contains("[") || title.contains("]") || title.contains("#")) {
                Toast.makeText(this, "标题不能包含特殊字符 [ ] #", Toast.LENGTH_SHORT).show(); return
            }

            val now = System.currentTimeMillis()
            if (now - lastSubmitTime < 3000) {
                // Rounds the remaining time up to whole seconds: after 1200 ms the remainder is
                // 1800 and the wait is 1800/1000+1 = 2. The +1 keeps the shown value from reaching
                // 0.
                val wait = (3000 - (now - lastSubmitTime)) / 1000 + 1
                Toast.makeText(this, "操作频繁，请${wait}秒后重试", Toast.LENGTH_SHORT).show()
                return
            }
            lastSubmitTime = now

            // Disabled before the coroutine starts, so a second tap cannot start a second request
            // while one is pending.
            binding.cardSubmit.isEnabled = false

            lifecycleScope.launch {
                try {
                    val result = FeedbackApi.submitFeedback(title, content)
                    if (result.isSuccess) {
                        Toast.makeText(this@FeedbackActivity, "反馈提交成功，感谢您的反馈！", Toast.LENGTH_SHORT).show()
                        binding.etTitle.text?.clear()
                        binding.etContent.text?.clear()
                    }
                    // A failed Result shows its exception message, or a generic failure text when
                    // that message is null.
                    result.exceptionOrNull()?.let {
                        Toast.makeText(this@FeedbackActivity, it.message ?: "提交失败", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    // Reached when submitFeedback throws instead of returning a failed Result.
                    Toast.makeText(this@FeedbackActivity, "提交失败，请检查网络后重试", Toast.LENGTH_SHORT).show()
                } finally {
                    binding.cardSubmit.isEnabled = true
                }
            }
        } catch (e: Exception) {
            // Prevent crash
        }
    }
}

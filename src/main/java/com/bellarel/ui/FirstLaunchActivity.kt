/*
 * Handles the first launch: if the stored "agreed" flag is set, it forwards straight to
 * MainActivity; otherwise it shows the agreement text with each 【…】 segment coloured and bold.
 * Agreeing hides the agreement section and shows a style picker. Each of the three cards stores
 * its choice in selectedStyle and moves the check mark. The enter button saves the style through
 * HomeStyleManager, sets the flag and opens the main screen, so later launches skip all of this.
 * Disagreeing only shows a toast, and any exception in onCreate also sends the user to the main
 * screen.
 */
package com.bellarel.ui

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bellarel.MainActivity
import com.bellarel.R
import com.bellarel.databinding.ActivityFirstLaunchBinding
import com.bellarel.util.HomeStyleManager

class FirstLaunchActivity : AppCompatActivity() {

    private lateinit var binding: ActivityFirstLaunchBinding
    /**
     * The style saved if the user enters the app without tapping any card.
     */
    private var selectedStyle = HomeStyleManager.STYLE_CLASSIC_GRID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            // 已经同意过则直接跳转主页
            if (hasAgreed()) {
                // Returns before the binding is inflated, so in this case binding stays
                // uninitialised and no listener is set.
                goToMain()
                return
            }

            binding = ActivityFirstLaunchBinding.inflate(layoutInflater)
            setContentView(binding.root)

            setupAgreementView()
            setupListeners()
        } catch (e: Exception) {
            goToMain()
        }
    }

    private fun hasAgreed(): Boolean {
        // A missing key reads as false, so a fresh install shows the agreement.
        return getSharedPreferences("first_launch", MODE_PRIVATE)
            .getBoolean("agreed", false)
    }

    private fun setupAgreementView() {
        val agreementText = getString(R.string.agreement_full)
        val ss = SpannableString(agreementText)

        // Find all 【】 enclosed text and color them
        highlightBrackets(ss, agreementText)

        binding.tvAgreement.text = ss
    }

    private fun highlightBrackets(ss: SpannableString, text: String) {
        val colorPrimary = ContextCompat.getColor(this, R.color.colorPrimary)
        var i = 0
        while (i < text.length) {
            // indexOf searches from i, where the opening bracket sits, so the result is either -1
            // or a position after i. Example: in "ab【x】c", i=2 and end=4, so the span covers 2 up
            // to 5, which is "【x】", and the scan resumes at 5.
            if (text[i] == '【') {
                val end = text.indexOf('】', i)
                if (end > i) {
                    ss.setSpan(
                        ForegroundColorSpan(colorPrimary),
                        i, end + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    ss.setSpan(
                        StyleSpan(Typeface.BOLD),
                        i, end + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // Jumps past the closing bracket, so a 【 inside a segment already styled is
                    // never used as a new start. An unmatched 【 just advances by one.
                    i = end + 1
                } else {
                    i++
                }
            } else {
                i++
            }
        }
    }

    private fun setupListeners() {
        // 同意按钮 -> 显示风格选择
        binding.btnAgree.setOnClickListener {
            binding.sectionAgreement.visibility = View.GONE
            binding.sectionStyle.visibility = View.VISIBLE
        }

        // 不同意按钮
        binding.btnDisagree.setOnClickListener {
            Toast.makeText(this, "您需要同意用户协议才能使用本应用", Toast.LENGTH_SHORT).show()
        }

        // 网格风格
        binding.cardStyleGrid.setOnClickListener { selectStyle(HomeStyleManager.STYLE_CLASSIC_GRID) }

        // 横向滚动风格
        binding.cardStyleHorizontal.setOnClickListener { selectStyle(HomeStyleManager.STYLE_HORIZONTAL_SCROLL) }

        // 标签风格
        binding.cardStyleChips.setOnClickListener { selectStyle(HomeStyleManager.STYLE_COMPACT_CHIPS) }

        // 完成进入主页
        binding.btnEnterApp.setOnClickListener {
            // Save style choice
            HomeStyleManager.setStyle(this, selectedStyle)

            // Mark as first launch done
            getSharedPreferences("first_launch", MODE_PRIVATE)
                .edit().putBoolean("agreed", true).apply()

            goToMain()
        }
    }

    /**
     * For any of the three known constants, exactly one check mark is visible afterwards; any
     * other value hides all three.
     */
    private fun selectStyle(style: Int) {
        selectedStyle = style
        binding.tvCheckGrid.visibility = if (style == HomeStyleManager.STYLE_CLASSIC_GRID) View.VISIBLE else View.GONE
        binding.tvCheckHorizontal.visibility = if (style == HomeStyleManager.STYLE_HORIZONTAL_SCROLL) View.VISIBLE else View.GONE
        binding.tvCheckChips.visibility = if (style == HomeStyleManager.STYLE_COMPACT_CHIPS) View.VISIBLE else View.GONE
    }

    /**
     * finish removes this screen, so pressing Back on the main screen does not return here. A
     * failure to start the activity is ignored and leaves this screen open.
     */
    private fun goToMain() {
        try {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } catch (e: Exception) { }
    }
}

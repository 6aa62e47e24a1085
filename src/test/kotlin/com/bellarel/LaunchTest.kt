package com.bellarel

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import com.bellarel.ui.HomeFragment
import com.bellarel.ui.SearchFragment
import com.bellarel.ui.SettingsActivity
import com.bellarel.util.HomeStyleManager
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LaunchTest : AppTest() {

    private fun assertHighlighted(text: Spanned) {
        val terms = Regex("【[^】]*】").findAll(text).toList()
        assertTrue(terms.size > 1)
        assertEquals(terms.size, text.getSpans(0, text.length, ForegroundColorSpan::class.java).size)
        for (term in terms) {
            val color = text.getSpans(term.range.first, term.range.last + 1, ForegroundColorSpan::class.java).single()
            assertEquals(app.getColor(R.color.colorPrimary), color.foregroundColor)
            assertEquals(term.range.first to term.range.last + 1, text.getSpanStart(color) to text.getSpanEnd(color))
            assertEquals(Typeface.BOLD, text.getSpans(term.range.first, term.range.last, StyleSpan::class.java).single().style)
        }
    }

    @Test
    fun firstLaunchAgreesPicksStyleAndEntersThenSecondStartGoesStraightOn() {
        val first = launch()
        assertHighlighted(first.find<TextView>(R.id.tvAgreement).text as Spanned)

        first.click(R.id.btnDisagree)
        assertEquals("您需要同意用户协议才能使用本应用", toast())
        assertFalse(first.isFinishing)

        first.click(R.id.btnAgree)
        assertEquals(View.GONE, first.find<View>(R.id.sectionAgreement).visibility)
        assertEquals(View.VISIBLE, first.find<View>(R.id.sectionStyle).visibility)
        val checks = listOf(R.id.tvCheckGrid, R.id.tvCheckHorizontal, R.id.tvCheckChips)
        first.click(R.id.cardStyleChips)
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), checks.map { first.find<View>(it).visibility })
        first.click(R.id.cardStyleHorizontal)
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), checks.map { first.find<View>(it).visibility })

        first.click(R.id.btnEnterApp)
        assertEquals(HomeStyleManager.STYLE_HORIZONTAL_SCROLL, HomeStyleManager.getStyle(app))
        follow(first, MainActivity::class.java)
        assertTrue(first.isFinishing)

        val again = launch()
        assertTrue(again.isFinishing)
        follow(again, MainActivity::class.java)
    }

    @Test
    fun tabsSwapTheFragmentAndTheSettingsButtonOpensSettings() {
        val main = openMain().get()
        val tabs = main.find<TabLayout>(R.id.tabLayout)
        fun shown() = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        assertEquals(listOf("主页", "搜索"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue(shown() is HomeFragment)
        tabs.getTabAt(1)!!.select()
        waitFor { shown() is SearchFragment }
        tabs.getTabAt(0)!!.select()
        waitFor { shown() is HomeFragment }
        open(main, R.id.btnSettings, SettingsActivity::class.java)
    }

    @Test
    fun settingsSavesTheStyleShowsTheAgreementAndTheHintAndHomeAppliesTheStyle() {
        val mainController = openMain()
        val main = mainController.get()
        val settings = open(main, R.id.btnSettings, SettingsActivity::class.java)
        val styleName = settings.find<TextView>(R.id.tvHomeStyle)
        assertEquals("经典网格", styleName.text.toString())

        settings.click(R.id.cardHomeStyle)
        dialog().listView.performItemClick(null, 2, 2)
        assertEquals("极简标签", styleName.text.toString())
        assertEquals("已切换为「极简标签」", toast())
        assertEquals(HomeStyleManager.STYLE_COMPACT_CHIPS, HomeStyleManager.getStyle(app))

        settings.click(R.id.cardAgreement)
        val agreement = dialog()
        assertTrue(texts(agreement).contains("用户协议"))
        assertHighlighted(shown(agreement.window!!.decorView).filterIsInstance<TextView>().map { it.text }
            .single { it.contains('【') } as Spanned)

        settings.find<View>(R.id.tvSettingsTitle).performLongClick()
        assertTrue(texts(dialog()).contains("\"PATH\"TRY lsty"))

        settings.click(R.id.btnBack)
        assertTrue(settings.isFinishing)
        mainController.pause().resume()
        assertEquals(View.VISIBLE, main.find<View>(R.id.sectionStyleChips).visibility)
        assertEquals(View.GONE, main.find<View>(R.id.sectionStyleGrid).visibility)
    }

}

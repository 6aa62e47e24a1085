/*
 * Keeps the user's chosen home screen layout as an integer id in private shared preferences, with
 * a fixed list that pairs each id with a display name and a description. When nothing has been
 * saved, reads return the classic grid id.
 */
package com.bellarel.util

import android.content.Context

/**
 * 首页风格设置
 */
object HomeStyleManager {
    private const val PREFS_NAME = "home_style_settings"
    private const val KEY_STYLE = "home_style"

    /** 经典网格 */
    const val STYLE_CLASSIC_GRID = 0
    /** 横向滑动 */
    const val STYLE_HORIZONTAL_SCROLL = 1
    /** 极简标签 */
    const val STYLE_COMPACT_CHIPS = 2

    data class HomeStyle(
        val id: Int,
        val name: String,
        val description: String
    )

    val STYLES = listOf(
        HomeStyle(STYLE_CLASSIC_GRID, "经典网格", "分类卡片以网格形式排列，图文并茂，适合浏览"),
        HomeStyle(STYLE_HORIZONTAL_SCROLL, "横向滑动", "分类卡片横向滑动，更现代化，节省空间"),
        HomeStyle(STYLE_COMPACT_CHIPS, "极简标签", "分类以紧凑标签形式展示，最大化应用列表展示区域")
    )

    fun getStyle(context: Context): Int {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return prefs.getInt(KEY_STYLE, STYLE_CLASSIC_GRID)
    }

    /**
     * apply() writes to disk in the background but updates the in-memory copy at once, so a
     * getStyle call made straight after this one already sees the new id.
     */
    fun setStyle(context: Context, style: Int) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs.edit().putInt(KEY_STYLE, style).apply()
    }

    fun getStyleName(context: Context): String {
        val styleId = getStyle(context)
        // An id with no entry in STYLES, such as 7, finds nothing, so the name falls back to
        // STYLES[0], the classic grid.
        return STYLES.find { it.id == styleId }?.name ?: STYLES[0].name
    }
}

/*
 * Lists the apps of one selected category. The view holds three alternative category pickers: grid
 * cards, horizontal cards and chips. Only the picker matching the saved home style is visible, and
 * each entry sets currentCategory and reloads. Loading goes through AppAdapter.load with a request
 * for the current category, and pull-to-refresh reloads that same category. The binding exists
 * only between onCreateView and onDestroyView, so the other methods return early when it is null.
 */
package com.bellarel.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bellarel.api.ApiClient
import com.bellarel.databinding.FragmentHomeBinding
import com.bellarel.util.HomeStyleManager

/**
 * 主页：按首页样式显示分类，列出所选分类的应用
 */
class HomeFragment : Fragment() {

    private var binding: FragmentHomeBinding? = null
    private val adapter = AppAdapter { app -> DetailActivity.start(requireContext(), app) }
    /**
     * Kept on the fragment and not on the view, so it outlives onDestroyView. It starts as "chat",
     * so the first load lists that category.
     */
    private var currentCategory = "chat"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentHomeBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding ?: return
        try {
            b.recyclerView.layoutManager = LinearLayoutManager(requireContext())
            b.recyclerView.adapter = adapter

            // Each category maps to its entry in all three pickers, so a tap works the same
            // whichever style is shown. Example: tapping chipGame sets "game" and reloads.
            mapOf(
                "chat" to listOf(b.cardChat, b.cardHChat, b.chipChat),
                "file" to listOf(b.cardFile, b.cardHFile, b.chipFile),
                "game" to listOf(b.cardGame, b.cardHGame, b.chipGame),
                "music" to listOf(b.cardMusic, b.cardHMusic, b.chipMusic),
                "video" to listOf(b.cardVideo, b.cardHVideo, b.chipVideo),
                "more" to listOf(b.cardMore, b.cardHMore, b.chipMore)
            ).forEach { (category, views) ->
                views.forEach { it.setOnClickListener { currentCategory = category; loadApps() } }
            }

            b.swipeRefresh.setOnRefreshListener {
                // The refresh spinner is cleared at once, and progress is then shown by
                // progressBar inside load.
                b.swipeRefresh.isRefreshing = false
                loadApps()
            }

            applyHomeStyle()
            loadApps()
        } catch (e: Exception) {
            // 忽略错误
        }
    }

    /** 只显示首页样式对应的分类区域 */
    fun applyHomeStyle() {
        // Can be called again later to re-apply the stored style. Exactly one section is visible
        // when the style matches a known constant, and none when it matches no constant.
        val b = binding ?: return
        val style = HomeStyleManager.getStyle(b.root.context)
        b.sectionStyleGrid.visibility = if (style == HomeStyleManager.STYLE_CLASSIC_GRID) View.VISIBLE else View.GONE
        b.sectionStyleHorizontal.visibility = if (style == HomeStyleManager.STYLE_HORIZONTAL_SCROLL) View.VISIBLE else View.GONE
        b.sectionStyleChips.visibility = if (style == HomeStyleManager.STYLE_COMPACT_CHIPS) View.VISIBLE else View.GONE
    }

    private fun loadApps() {
        val b = binding ?: return
        // Copied to a local so the request uses the category chosen now, even if a later tap
        // changes currentCategory before the request runs.
        val category = currentCategory
        adapter.load(this, b.progressBar, b.tvEmpty) { ApiClient.getAppsByCategory(category) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

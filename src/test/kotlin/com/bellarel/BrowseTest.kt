package com.bellarel

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bellarel.model.AppItem
import com.bellarel.ui.DetailActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class BrowseTest : AppTest() {

    private fun tapFirst(main: MainActivity, list: RecyclerView): AppItem {
        list.getChildAt(0).performClick()
        val intent = shadowOf(main).peekNextStartedActivity()
        follow(main, DetailActivity::class.java)
        @Suppress("DEPRECATION")
        return intent.getSerializableExtra("extra_app") as AppItem
    }

    @Test
    fun homeListsEachCategoryReloadsOnPullAndOpensTheDetail() {
        val main = openMain().get()
        val list = main.find<RecyclerView>(R.id.recyclerView)
        val progress = main.find<View>(R.id.progressBar)
        val empty = main.find<View>(R.id.tvEmpty)
        assertEquals(View.VISIBLE, main.find<View>(R.id.sectionStyleGrid).visibility)
        assertEquals(View.GONE, main.find<View>(R.id.sectionStyleHorizontal).visibility)
        waitFor { titles(list) == listOf("微聊", "畅聊群组") }
        assertEquals("微", list.getChildAt(0).findViewById<TextView>(R.id.tvAppIcon)!!.text)
        assertEquals("星河工作室", list.getChildAt(0).findViewById<TextView>(R.id.tvAppUser)!!.text)

        main.click(R.id.cardGame)
        waitFor { titles(list) == listOf("数独大师", "星际跑酷", "围棋入门") }
        assertEquals(View.GONE, progress.visibility)

        stub.apps.add(arrayOf("game", "3004", "象棋", "弈道", "中国象棋", "weiqi.apk"))
        val swipe = main.find<SwipeRefreshLayout>(R.id.swipeRefresh)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor { titles(list).lastOrNull() == "象棋" }

        stub.apps.removeIf { it[0] == "more" }
        main.click(R.id.chipMore)
        waitFor { empty.visibility == View.VISIBLE }
        assertEquals(0, list.adapter!!.itemCount)

        main.click(R.id.cardHVideo)
        waitFor { titles(list) == listOf("影音播放器", "剪影") && empty.visibility == View.GONE }
        assertEquals("5001", tapFirst(main, list).id)
    }

    @Test
    fun searchListsMatchesShowsTheEmptyStateAndOpensTheDetail() {
        val main = openMain().get()
        main.find<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        waitFor { main.findViewById<View>(R.id.etSearch) != null }
        val list = main.find<RecyclerView>(R.id.recyclerView)
        fun search(keyword: String) {
            main.find<EditText>(R.id.etSearch).setText(keyword)
            main.click(R.id.btnSearch)
        }

        search("光影")
        waitFor { titles(list) == listOf("影音播放器", "剪影") }
        search("没有这个应用")
        waitFor { main.find<View>(R.id.tvEmpty).visibility == View.VISIBLE && list.adapter!!.itemCount == 0 }
        search("数独")
        waitFor { titles(list) == listOf("数独大师") }
        assertEquals(View.GONE, main.find<View>(R.id.tvEmpty).visibility)
        assertEquals("数独大师", tapFirst(main, list).title)
    }

    @Test
    fun detailShowsTheAppAndFoldsLongContent() {
        val main = openMain().get()
        val list = main.find<RecyclerView>(R.id.recyclerView)
        waitFor { titles(list).size == 2 }
        list.getChildAt(1).performClick()
        val detail = follow(main, DetailActivity::class.java).get()
        waitFor { detail.find<View>(R.id.tvExpand).visibility == View.VISIBLE }

        fun text(id: Int) = detail.find<TextView>(id).text.toString()
        assertEquals("畅聊群组", text(R.id.tvTitle))
        assertEquals("ID: 1002", text(R.id.tvId))
        assertEquals("蓝鲸科技", text(R.id.tvUser))
        assertEquals("畅", text(R.id.tvAppIcon))
        assertEquals("http://127.0.0.1:${stub.port()}/files/changliao.apk", text(R.id.tvUrl))
        assertEquals(6, text(R.id.tvContent).lines().size)
        val content = detail.find<TextView>(R.id.tvContent)
        assertEquals(4, content.maxLines)
        assertEquals("展开全部 ▼", text(R.id.tvExpand))
        detail.click(R.id.tvExpand)
        assertEquals(Int.MAX_VALUE, content.maxLines)
        assertEquals("收起 ▲", text(R.id.tvExpand))
        detail.click(R.id.tvExpand)
        assertEquals(4, content.maxLines)

        detail.click(R.id.btnBack)
        assertTrue(detail.isFinishing)
    }
}

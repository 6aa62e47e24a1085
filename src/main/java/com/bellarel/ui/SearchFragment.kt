/*
 * Runs a keyword search when the search button is tapped and shows the matches through the shared
 * AppAdapter, which also handles the progress and empty views. Nothing loads until the first
 * search. The binding is cleared in onDestroyView, so search returns early if the view is gone.
 */
package com.bellarel.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bellarel.api.ApiClient
import com.bellarel.databinding.FragmentSearchBinding

/**
 * 搜索：按关键词列出应用
 */
class SearchFragment : Fragment() {

    private var binding: FragmentSearchBinding? = null
    private val adapter = AppAdapter { app -> DetailActivity.start(requireContext(), app) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentSearchBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding ?: return
        try {
            b.recyclerView.layoutManager = LinearLayoutManager(requireContext())
            b.recyclerView.adapter = adapter
            b.btnSearch.setOnClickListener { search() }
        } catch (e: Exception) {
            // 忽略错误
        }
    }

    private fun search() {
        val b = binding ?: return
        // Trimmed, so a keyword of only spaces counts as empty and is rejected with a toast before
        // any request is made.
        val keyword = b.etSearch.text.toString().trim()
        if (keyword.isEmpty()) {
            Toast.makeText(requireContext(), "请输入搜索关键词", Toast.LENGTH_SHORT).show()
            return
        }
        adapter.load(this, b.progressBar, b.tvEmpty) { ApiClient.searchApps(keyword) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

/*
 * Shows a list of apps, each row with a one-character icon, the title and the author, and reports
 * row taps through onClick. load runs a supplied suspend request in the owning fragment's view
 * lifecycle scope and replaces the whole list with the result. It then switches the progress and
 * empty views. A failed request leaves an empty list and shows both the empty view and a toast
 * with the error message.
 */
package com.bellarel.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bellarel.databinding.ItemAppBinding
import com.bellarel.model.AppItem
import kotlinx.coroutines.launch

/**
 * 应用列表（主页与搜索共用），点击打开详情
 */
class AppAdapter(private val onClick: (AppItem) -> Unit) : RecyclerView.Adapter<AppAdapter.ViewHolder>() {

    private var apps: List<AppItem> = emptyList()

    class ViewHolder(val binding: ItemAppBinding) : RecyclerView.ViewHolder(binding.root)

    /** 从服务器加载列表：加载中显示 progressBar，没有应用时显示 tvEmpty */
    fun load(owner: Fragment, progressBar: View, tvEmpty: View, request: suspend () -> Result<List<AppItem>>) {
        progressBar.visibility = View.VISIBLE
        tvEmpty.visibility = View.GONE
        // Scoped to the fragment's view lifecycle, so the coroutine is cancelled when that view is
        // destroyed.
        owner.viewLifecycleOwner.lifecycleScope.launch {
            try {
                val result = request()
                // A failure becomes an empty list, so rows from an earlier load are cleared
                // whether the request succeeds or not.
                apps = result.getOrDefault(emptyList())
                notifyDataSetChanged()
                progressBar.visibility = View.GONE
                tvEmpty.visibility = if (apps.isEmpty()) View.VISIBLE else View.GONE
                result.onFailure {
                    // The failure toast comes after the empty view is shown, so a failed load
                    // shows both the empty state and the error text.
                    Toast.makeText(progressBar.context, "加载失败: ${it.message}", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                progressBar.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemAppBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = apps.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val app = apps[position]
        // Example: the title "Chat" shows "C", and an empty title shows a phone emoji instead.
        holder.binding.tvAppIcon.text = if (app.title.isNotEmpty()) app.title.first().toString() else "📱"
        holder.binding.tvAppTitle.text = app.title
        holder.binding.tvAppUser.text = app.user
        // The listener captures this position's item, so a recycled holder reports the item it was
        // last bound to.
        holder.binding.root.setOnClickListener { onClick(app) }
    }
}

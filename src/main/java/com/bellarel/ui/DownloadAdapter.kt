/*
 * Lists files, showing each one's name, size and modification time. Each row's install, share and
 * delete buttons pass that row's File to the matching callback given at construction. Assigning
 * files replaces the list and redraws every row. The adapter reads only a file's name, length and
 * timestamp and leaves any action on the file to the callbacks.
 */
package com.bellarel.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bellarel.databinding.ItemDownloadBinding
import com.bellarel.util.DownloadUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 已下载文件列表：名称、大小与日期，安装、分享、删除
 */
class DownloadAdapter(
    private val onInstall: (File) -> Unit,
    private val onShare: (File) -> Unit,
    private val onDelete: (File) -> Unit
) : RecyclerView.Adapter<DownloadAdapter.ViewHolder>() {

    var files: List<File> = emptyList()
        set(value) {
            // Every assignment triggers a full redraw, even when the new list equals the old one.
            field = value
            notifyDataSetChanged()
        }

    class ViewHolder(val binding: ItemDownloadBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemDownloadBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = files.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val file = files[position]
        // The formatter is built on each bind in the device locale. A timestamp renders as
        // year-month-day followed by hours and minutes, such as a value ending in 14:05.
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(file.lastModified()))
        holder.binding.tvFileName.text = file.name
        // Size and date are joined with a middle dot into one info line below the name.
        holder.binding.tvFileInfo.text = "${DownloadUtil.formatSize(file.length())} · $date"
        holder.binding.btnInstall.setOnClickListener { onInstall(file) }
        holder.binding.btnShare.setOnClickListener { onShare(file) }
        holder.binding.btnDelete.setOnClickListener { onDelete(file) }
    }
}

package com.bellarel.model

import java.io.Serializable

/**
 * 应用信息（content 和 user 中的 "\n" 序列在详情页显示为换行）
 */
data class AppItem(
    val id: String,
    val title: String,
    val user: String,
    val content: String,
    val url: String
) : Serializable

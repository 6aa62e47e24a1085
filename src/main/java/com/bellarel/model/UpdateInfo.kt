package com.bellarel.model

/**
 * 最新版本信息
 */
data class UpdateInfo(
    val version: String,
    val content: String,
    val downloadUrl: String
)

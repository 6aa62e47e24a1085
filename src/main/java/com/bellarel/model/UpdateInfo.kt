package com.bellarel.model

/**
 * 最新版本信息
 */
data class UpdateInfo(
    val version: String,
    val content: String,
    val downloadUrl: String
) {
    /** 是否比已安装的版本新：按数字逐段比较（1.10.0 新于 1.9.0） */
    fun isNewerThan(installed: String): Boolean {
        fun numbers(v: String) = v.split('.').map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
        val latest = numbers(version)
        val current = numbers(installed)
        for (i in 0 until maxOf(latest.size, current.size)) {
            val diff = latest.getOrElse(i) { 0 }.compareTo(current.getOrElse(i) { 0 })
            if (diff != 0) return diff > 0
        }
        return false
    }
}

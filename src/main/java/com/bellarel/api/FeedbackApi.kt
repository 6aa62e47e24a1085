package com.bellarel.api

import java.net.URLEncoder

/**
 * 用户反馈接口
 */
object FeedbackApi {

    /** 提交反馈；服务器拒绝时以其 message 作为错误 */
    suspend fun submitFeedback(title: String, content: String): Result<Unit> =
        ApiClient.request(
            "/api/feedback",
            "title=" + URLEncoder.encode(title, "UTF-8") + "&content=" + URLEncoder.encode(content, "UTF-8")
        ) { }
}

/*
 * Fetches data from the app server over HTTP and returns it as a Result holding either the parsed
 * value or the failure. Each public call builds a path, URL-encoding any query value, and passes
 * it to request with a parser. request runs the blocking connection on the IO dispatcher and sends
 * a form body only when one is given. It reads the response from the success or error stream and
 * turns any non-200 status into an IOException. Parsing runs inside the same runCatching, so
 * malformed JSON also becomes a failed Result instead of throwing to the caller.
 */
package com.bellarel.api

import com.bellarel.model.AppItem
import com.bellarel.model.UpdateInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * 服务器接口
 */
object ApiClient {

    /** 服务器地址，由系统属性 bellarel.server 设置（运行和测试时指向本机的替身服务器） */
    private val baseUrl: String
        get() = System.getProperty("bellarel.server", "").trimEnd('/')

    suspend fun checkUpdate(): Result<UpdateInfo> = request("/api/update") { body ->
        val json = JSONObject(body)
        // version and downloadUrl are required, so if either is absent getString throws and the
        // Result fails; content is optional and falls back to an empty string.
        UpdateInfo(json.getString("version"), json.optString("content"), json.getString("downloadUrl"))
    }

    /** 某分类下的应用 */
    suspend fun getAppsByCategory(category: String): Result<List<AppItem>> =
        request("/api/apps?category=" + URLEncoder.encode(category, "UTF-8"), parse = ::parseApps)

    /** 标题、作者或介绍中含关键词的应用 */
    suspend fun searchApps(keyword: String): Result<List<AppItem>> =
        request("/api/apps?keyword=" + URLEncoder.encode(keyword, "UTF-8"), parse = ::parseApps)

    /**
     * Expects a top-level JSON array of objects. id and title are required in every element, so
     * one element lacking either fails the whole list instead of being skipped. An empty array
     * gives an empty list.
     */
    private fun parseApps(body: String): List<AppItem> {
        val array = JSONArray(body)
        return (0 until array.length()).map { i ->
            val app = array.getJSONObject(i)
            AppItem(
                app.getString("id"), app.getString("title"), app.optString("user"),
                app.optString("content"), app.optString("url")
            )
        }
    }

    /** 有 form 时以表单 POST，否则 GET；非 200 时以服务器返回的 message 作为错误 */
    internal suspend fun <T> request(path: String, form: String? = null, parse: (String) -> T): Result<T> =
        withContext(Dispatchers.IO) {
            runCatching {
                // baseUrl is read again on every request, so a changed system property takes
                // effect on the next call.
                val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
                connection.connectTimeout = 10000
                connection.readTimeout = 15000
                if (form != null) {
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                    // Writing to outputStream with doOutput set makes HttpURLConnection send a
                    // POST, and toByteArray encodes as UTF-8 to match the declared charset.
                    connection.outputStream.use { it.write(form.toByteArray()) }
                }
                val code = connection.responseCode
                // Statuses of 400 and above are read from errorStream, which can be null, so the
                // body then falls back to an empty string.
                val body = (if (code < 400) connection.inputStream else connection.errorStream)
                    ?.bufferedReader()?.use { it.readText() } ?: ""
                if (code != HttpURLConnection.HTTP_OK) {
                    // Example: a 404 whose body is {"message":"not found"} fails with "not found",
                    // and a 500 with a non-JSON body fails with "HTTP 500". Any other non-200
                    // status, such as 204, fails here too.
                    throw IOException(runCatching { JSONObject(body).getString("message") }.getOrNull() ?: "HTTP $code")
                }
                parse(body)
            }
        }
}

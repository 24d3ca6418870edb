/*
 * Keeps the Dropbox token in its own preferences and moves the list's JSON to and from one fixed
 * file. Every request goes through call, which runs a POST on the IO dispatcher and returns the
 * body only for status 200. Upload and download need a stored token and fail at once without one.
 */
package com.example.myapplication

import android.content.Context
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The list's copy in Dropbox: the token, the upload and the download of its JSON. The browser
 * step of Dropbox's sign-in is not rebuilt; the token call alone grants the token.
 */
class DropboxSync(context: Context) {
    private val prefs = context.getSharedPreferences("dropbox_prefs", Context.MODE_PRIVATE)
    /**
     * Sent as the Dropbox-API-Arg header on every call that carries a token; overwrite mode makes
     * each upload replace the remote file.
     */
    private val arg = """{"path": "/anime_list.json", "mode": "overwrite"}"""

    val token: String? get() = prefs.getString("access_token", null)

    /**
     * True only when the answer holds an access_token, which is stored before the result returns.
     */
    suspend fun login(): Boolean = call("https://api.dropboxapi.com/oauth2/token", null, "grant_type=client_credentials".toByteArray())
        ?.let { JsonParser.parseString(it).asJsonObject["access_token"]?.asString }
        ?.also { prefs.edit().putString("access_token", it).apply() } != null

    fun logout() = prefs.edit().remove("access_token").apply()

    /** On success the time is kept as last_sync_time. */
    suspend fun upload(json: String): Boolean {
        val done = call("https://content.dropboxapi.com/2/files/upload", token ?: return false, json.toByteArray()) != null
        if (done) prefs.edit().putLong("last_sync_time", System.currentTimeMillis()).apply()
        return done
    }

    suspend fun download(): String? = call("https://content.dropboxapi.com/2/files/download", token ?: return null, null)

    /** A POST; the answer's text, or null for any error. */
    private suspend fun call(url: String, token: String?, body: ByteArray?): String? = withContext(Dispatchers.IO) {
        try {
            val conn = URL(api(url)).openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            // Five-second connect and read limits stop a dead network from stalling the sync.
            conn.connectTimeout = 5000
            conn.readTimeout = 5000
            if (token != null) {
                conn.setRequestProperty("Authorization", "Bearer $token")
                conn.setRequestProperty("Dropbox-API-Arg", arg)
            }
            if (body != null) {
                conn.doOutput = true
                conn.outputStream.use { it.write(body) }
            }
            if (conn.responseCode == 200) conn.inputStream.bufferedReader().use { it.readText() } else null
        } catch (e: Exception) {
            null
        }
    }
}

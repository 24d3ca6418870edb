/*
 * Stand-in for the outside servers the app calls, which can't be reached here: Shikimori (search
 * and details), AniList (the GraphQL Media search), GitHub (the latest release) and Dropbox (token,
 * upload, download). One HTTP server on 127.0.0.1 on plain JDK classes; the app reaches it through
 * the setting api.base, with the real host as the first path segment. Titles are really searched
 * in catalogue.json, the release comes from release.json, and uploads are kept in memory per token.
 * Dropbox's sign-in is a plain stand-in: the token call grants a token to any caller.
 */
package stubs

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class StubServer(dir: File = File("stubs")) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val gson = GsonBuilder().serializeNulls().create()

    /** Each title as both sources tell of it; tests may change it. */
    val catalogue: JsonArray = JsonParser.parseString(File(dir, "catalogue.json").readText()).asJsonArray

    /** The latest release; null answers 404. */
    var release: String? = File(dir, "release.json").readText()
    var failUploads = false
    val uploads = ConcurrentHashMap<String, String>()

    val base get() = "http://127.0.0.1:${server.address.port}"

    /** Starts and points the app's api.base setting at this server. */
    fun start(): StubServer {
        server.createContext("/") { ex -> ex.use { answer(it) } }
        server.start()
        System.setProperty("api.base", base)
        return this
    }

    fun stop() {
        System.clearProperty("api.base")
        server.stop(0)
    }

    private fun answer(ex: HttpExchange) {
        val path = ex.requestURI.path
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        when {
            // Answers at most one hit, the first match, and reads only the search parameter;
            // Shikimori's search returns a list of all matching titles and honours parameters such
            // as limit.
            path == "/shikimori.one/api/animes" -> send(ex, 200, JsonArray().apply {
                find(query(ex)["search"].orEmpty())?.let { add(JsonObject().apply { add("id", it["id"]) }) }
            })
            path.startsWith("/shikimori.one/api/animes/") -> {
                val id = path.substringAfterLast('/')
                catalogue.map { it.asJsonObject }.firstOrNull { it["id"].asString == id }?.let { send(ex, 200, shikimori(it)) } ?: send(ex, 404, JsonObject())
            }
            path == "/graphql.anilist.co" -> {
                // Only variables.q is read and the query text is ignored, so every field below is
                // sent; AniList returns only the fields the query requests.
                val q = JsonParser.parseString(body).asJsonObject["variables"].asJsonObject["q"].asString
                val media = find(q)?.let(::anilist)
                send(ex, if (media == null) 404 else 200, JsonObject().apply { add("data", JsonObject().apply { add("Media", media) }) })
            }
            path.startsWith("/api.github.com/repos/") && path.endsWith("/releases/latest") ->
                release?.let { send(ex, 200, JsonParser.parseString(it)) } ?: send(ex, 404, JsonObject())
            path == "/api.dropboxapi.com/oauth2/token" ->
                send(ex, 200, JsonObject().apply { addProperty("access_token", UUID.randomUUID().toString()); addProperty("token_type", "bearer") }.also {
                    uploads[it["access_token"].asString] = ""
                })
            token == null || !uploads.containsKey(token) -> send(ex, 401, JsonObject())
            // The path in the Dropbox-API-Arg header is ignored, so each token holds one file, and
            // the reply carries only size, where Dropbox returns the file's full metadata.
            path == "/content.dropboxapi.com/2/files/upload" ->
                if (failUploads) send(ex, 500, JsonObject()) else {
                    uploads[token] = body
                    send(ex, 200, JsonObject().apply { addProperty("size", body.length) })
                }
            path == "/content.dropboxapi.com/2/files/download" ->
                uploads[token].takeUnless { it.isNullOrEmpty() }?.let { send(ex, 200, it) } ?: send(ex, 409, JsonObject())
            else -> send(ex, 404, JsonObject())
        }
    }

    private fun query(ex: HttpExchange) = ex.requestURI.rawQuery.orEmpty().split('&').associate {
        it.substringBefore('=') to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }

    /** The first title whose name in any language holds the query, case aside. */
    private fun find(q: String) = catalogue.map { it.asJsonObject }.firstOrNull { t ->
        q.isNotBlank() && listOf("name", "english", "russian").any { t[it]?.takeUnless { v -> v.isJsonNull }?.asString?.contains(q, true) == true }
    }

    private fun shikimori(t: JsonObject) = JsonObject().apply {
        for (key in listOf("id", "name", "russian", "kind", "episodes", "episodes_aired", "score")) add(key, t[key])
        add("status", t["status_ru"])
        add("description", t["description_ru"])
        add("genres", JsonArray().apply { t["genres_ru"].asJsonArray.forEach { add(JsonObject().apply { add("russian", it) }) } })
        add("image", JsonObject().apply { addProperty("original", "/system/animes/original/${t["id"]}.jpg") })
    }

    private fun anilist(t: JsonObject) = JsonObject().apply {
        add("title", JsonObject().apply { add("romaji", t["name"]); add("english", t["english"]) })
        add("description", t["description_en"])
        add("status", t["status_en"])
        add("episodes", t["episodes"])
        add("nextAiringEpisode", t["next_airing"])
        add("genres", t["genres_en"])
        addProperty("averageScore", (t["score"].asDouble * 10).toInt())
        add("coverImage", JsonObject().apply { addProperty("large", "https://example.org/${t["id"]}.jpg") })
        add("format", t["format"])
    }

    private fun send(ex: HttpExchange, code: Int, json: Any) {
        val bytes = (if (json is String) json else gson.toJson(json)).toByteArray()
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }
}

/*
 * Looks up anime details from one of two web APIs chosen by app language, maps the response into
 * an AnimeDetails, and also reads the latest GitHub release to offer an update link. The suspend
 * entry points switch to Dispatchers.IO and then run blocking HttpURLConnection code. The RU path
 * makes two GET requests through getJson, a search and then a fetch by id, while the EN path posts
 * one GraphQL query. The detail and update lookups catch exceptions and return null, so callers
 * get null for no match, HTTP failures or unexpected JSON. No state is kept between calls.
 */
package com.example.myapplication

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AnimeRepository {

    /**
     * Both branches do blocking network I/O, which is why the work is moved onto Dispatchers.IO;
     * the when is used as an expression, so each language value needs its own branch.
     */
    suspend fun fetchDetails(title: String, lang: AppLanguage): AnimeDetails? = withContext(Dispatchers.IO) {
        when (lang) {
            AppLanguage.RU -> fetchDetailsRu(title)
            AppLanguage.EN -> fetchDetailsEn(title)
        }
    }

    // --- RUSSIAN (Shikimori) ---
    private suspend fun fetchDetailsRu(query: String): AnimeDetails? {
        // A failure in either request, or a missing or mistyped field such as an absent "kind",
        // throws into the catch, so the caller gets null rather than partially filled details.
        try {
            // Ищем
            val searchUrl = "https://shikimori.one/api/animes?search=${query.enc()}&limit=1"
            // With limit=1 only the top search hit is used; an empty array means no match and
            // returns before a second request is made.
            val searchArr = getJson(api(searchUrl)).asJsonArray
            if (searchArr.size() == 0) return null

            // Подробности
            val id = searchArr[0].asJsonObject["id"].asInt
            // Only the id is taken from the search hit; every field parsed below comes from this
            // second, full record.
            val item = getJson(api("https://shikimori.one/api/animes/$id")).asJsonObject

            // Парсинг
            val totalEpisodes = if (item["episodes"].isJsonNull) 0 else item["episodes"].asInt
            val episodesAired = if (!item["episodes_aired"].isJsonNull) item["episodes_aired"].asInt else 0
            val statusRaw = item["status"].asString
            // Underscores become spaces and the first letter is raised, so a raw value like
            // "not_yet" becomes "Not yet".
            val status = statusRaw.replace("_", " ").capitalize()
            val score = if (item["score"].isJsonNull) 0.0 else item["score"].asDouble
            val rawDesc = if (item["description"].isJsonNull) "Описание отсутствует." else item["description"].asString
            // The non-greedy pattern strips each bracket tag separately: "A [b]bold[/b] word"
            // becomes "A bold word".
            val description = rawDesc.replace(Regex("\\[.*?\\]"), "")

            val genres = mutableListOf<String>()
            if (item.has("genres")) {
                val genresArr = item.getAsJsonArray("genres")
                // Each genre object must carry a non-null "russian" string; otherwise asString
                // throws and the whole lookup returns null.
                for (g in genresArr) genres.add(g.asJsonObject["russian"].asString)
            }

            // The image path is joined to the site host, so it is used as a path relative to it.
            val imageUrl = if (item.has("image") && !item["image"].isJsonNull)
                "https://shikimori.one" + item["image"].asJsonObject["original"].asString else null

            // An empty Russian title falls back to "name"; episodesAired is passed positionally
            // among named arguments, so it must stay in the matching parameter's position.
            return AnimeDetails(
                title = if(item["russian"].asString.isNotEmpty()) item["russian"].asString else item["name"].asString,
                englishTitle  = item["name"].asString,
                description   = description,
                type          = item["kind"].asString.uppercase(),
                status        = status,
                episodesAired,
                totalEpisodes = if (totalEpisodes > 0) totalEpisodes else null,
                nextEpisodeTimer = null,
                genres        = genres,
                score         = score,
                coverImage    = imageUrl,
                sourceName    = "Shikimori"
            )
        } catch (_: Exception) { return null }
    }

    // --- ENGLISH (AniList GraphQL) ---
    private suspend fun fetchDetailsEn(query: String): AnimeDetails? {
        // Unlike the RU path, a non-200 response does not throw here and falls through to the
        // final return null.
        try {
            val url = URL(api("https://graphql.anilist.co"))
            val conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            conn.setRequestProperty("Content-Type", "application/json")
            conn.connectTimeout = 5000
            conn.readTimeout = 5000
            conn.doOutput = true

            // GraphQL запрос; строка поиска передаётся как экранированное JSON-значение
            val jsonQuery = """
                { "query": "query (${'$'}q: String) { Media (search: ${'$'}q, type: ANIME) { title { romaji english } description status episodes nextAiringEpisode { episode timeUntilAiring } genres averageScore coverImage { large } format } }", "variables": { "q": ${JsonPrimitive(query)} } }
            """.trimIndent()

            // Writing the body, encoded as UTF-8, must happen before responseCode is read, because
            // reading the code is what sends the POST and fetches the reply.
            conn.outputStream.use { it.write(jsonQuery.toByteArray()) }

            if (conn.responseCode == 200) {
                val response = conn.inputStream.bufferedReader().use { it.readText() }
                val rootObj = JsonParser.parseString(response).asJsonObject

                // A missing or null data object means no result; a Media field that is JSON null
                // makes asJsonObject throw, which the catch also turns into null.
                if (!rootObj.has("data") || rootObj["data"].isJsonNull) return null
                val mediaData = rootObj.getAsJsonObject("data")["Media"] ?: return null
                val item = mediaData.asJsonObject

                // Парсинг полей
                val titleObj = item["title"].asJsonObject

                // Выбираем лучшее название из доступных
                val titleText = if(!titleObj["english"].isJsonNull) titleObj["english"].asString else titleObj["romaji"].asString

                val rawDesc = if(item["description"].isJsonNull) "No description." else item["description"].asString
                // Line breaks survive because <br> becomes a newline before other tags are
                // stripped: "Hi<br><i>there</i>" becomes "Hi\nthere".
                val description = rawDesc.replace("<br>", "\n").replace(Regex("<.*?>"), "")

                // --- ЛОГИКА ЭПИЗОДОВ ---
                // Достаем total
                val totalEpisodes = if (item["episodes"].isJsonNull) null else item["episodes"].asInt

                // Достаем статус
                val statusRaw = item["status"].asString
                // Only a lowercase first letter is changed, so "NOT_YET_RELEASED" becomes "NOT YET
                // RELEASED" and stays upper case.
                val status = statusRaw.replace("_", " ").capitalize()
                // Dividing by 10.0 avoids integer division, so 85 becomes 8.5.
                val score = if (item["averageScore"].isJsonNull) 0.0 else item["averageScore"].asInt / 10.0

                // Достаем текст о следующем эпизоде (nextAiring)
                val nextAiringDesc = if (item.has("nextAiringEpisode") && !item["nextAiringEpisode"].isJsonNull) {
                    val next = item.getAsJsonObject("nextAiringEpisode")
                    // This number is read again below for the released count, which is one less: a
                    // next episode of 7 means 6 have aired.
                    val ep = next["episode"].asInt
                    val timeSec = next["timeUntilAiring"].asInt
                    // Integer division floors, so 172800 seconds gives 2 days and anything under
                    // 86400 seconds gives "in 0 days".
                    val days = timeSec / 86400

                    // Формируем текст
                    "Ep $ep in $days days"
                } else {
                    null // Эфира сейчас нет
                }

                // Число вышедших эпизодов
                val releasedCount = if (nextAiringDesc != null && !item["nextAiringEpisode"].isJsonNull) {
                    // Берем номер следующей серии и отнимаем 1
                    item.getAsJsonObject("nextAiringEpisode")["episode"].asInt - 1
                } else {
                    // Следующего эфира нет: берём общее число эпизодов
                    totalEpisodes ?: 0
                }

                // Жанры
                val genres = mutableListOf<String>()
                // Genres here are plain strings, unlike the RU path where each genre is an object.
                val genresArr = item.getAsJsonArray("genres")
                for (g in genresArr) genres.add(g.asString)

                // The title prefers the English name, while englishTitle always gets the romaji
                // one; totalEpisodes stays null when the count is unknown.
                return AnimeDetails(
                    title = titleText,
                    englishTitle = titleObj["romaji"].asString,
                    description  = description,
                    type = item["format"].asString,
                    status = status,
                    releasedCount,
                    totalEpisodes  = totalEpisodes,
                    nextEpisodeTimer = nextAiringDesc,
                    genres         = genres,
                    score          = score, // averageScore делится на 10
                    coverImage     = item.getAsJsonObject("coverImage")["large"].asString,
                    sourceName     = "AniList"
                )
            }
        } catch (e: Exception) { e.printStackTrace(); return null }
        // Reached only when the response code is not 200.
        return null
    }

    // --- Network Helpers ---
    suspend fun findTotalEpisodes(title: String, categoryType: String, appContentType: AppContentType): Pair<Int, String>? = withContext(Dispatchers.IO) {
        // A non-null result is unpacked into a pair of episode count and source name; a null
        // result stays null.
        APIfinder.findTotalEpisodes(
            title,
            categoryType,
            appContentType
        )?.let { result ->
            result.episodeCount to result.sourceName
        }
    }

    // Вспомогательная функция: GET-запрос и разбор ответа как JSON
    private fun getJson(urlString: String): JsonElement {
        // Used by both the Shikimori and GitHub requests; the 5000 ms limits apply to connecting
        // and reading separately.
        val url = URL(urlString)
        val conn = url.openConnection() as HttpURLConnection
        conn.requestMethod = "GET"
        conn.setRequestProperty("User-Agent", "Vetro-App-Updater")
        conn.connectTimeout = 5000
        conn.readTimeout = 5000

        // Any 2xx code is parsed as JSON; other codes throw, and the callers' catch blocks turn
        // that into null.
        if (conn.responseCode in 200..299) {
            val text = conn.inputStream.bufferedReader().use { it.readText() }
            return JsonParser.parseString(text)
        } else {
            throw Exception("HTTP ${conn.responseCode}")
        }
    }

    /**
     * Form-style encoding turns spaces into "+", so "One Piece" is sent as "One+Piece".
     */
    private fun String.enc(): String = URLEncoder.encode(this, "UTF-8")
    /**
     * Only the first character changes, and only when it is lowercase: "ongoing" becomes
     * "Ongoing".
     */
    private fun String.capitalize(): String = replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }

    // --- APP UPDATE (GitHub API) ---
    suspend fun checkGithubUpdate(): GithubReleaseInfo? = withContext(Dispatchers.IO) {
        try {
            val url = "https://api.github.com/repos/exampledev/MAList/releases/latest"
            val json = getJson(api(url)).asJsonObject

            val tagName = json["tag_name"].asString // Тег релиза
            val htmlUrl = json["html_url"].asString // Ссылка на страницу

            // Пытаемся найти прямую ссылку на APK файл в ассетах
            var apkUrl = htmlUrl // По умолчанию открываем страницу, если файл не найден
            // getAsJsonArray yields null when there is no "assets" key, which the check below
            // handles.
            val assets = json.getAsJsonArray("assets")
            if (assets != null && assets.size() > 0) {
                // The first asset whose name ends in .apk wins, in any letter case, so
                // "app-release.APK" also matches.
                for (asset in assets) {
                    val obj = asset.asJsonObject
                    if (obj["name"].asString.endsWith(".apk", ignoreCase = true)) {
                        apkUrl = obj["browser_download_url"].asString // Прямая ссылка на скачивание
                        break
                    }
                }
            }

            // When no APK asset is found, apkUrl equals htmlUrl, so the caller still gets a page
            // to open.
            return@withContext GithubReleaseInfo(tagName, htmlUrl, apkUrl)
        } catch (e: Exception) {
            e.printStackTrace()
            return@withContext null
        }
    }
}

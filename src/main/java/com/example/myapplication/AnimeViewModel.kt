/*
 * Holds the watch list and all screen state as Compose state, so screens recompose on change.
 * Every change to the list goes through save, which writes the whole list as JSON to app storage.
 * When signed in, save also uploads the same JSON in the background while syncState follows it. At
 * start the list is read from that file; in the background each entry is then checked for more
 * aired episodes, and the app checks for a new release. Sign-in merges the remote copy into the
 * local list by id before saving.
 */
package com.example.myapplication

import android.app.Application
import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.UUID
import kotlinx.coroutines.launch

class AnimeViewModel(app: Application) : AndroidViewModel(app) {
    private val repository = AnimeRepository()
    private val dropbox = DropboxSync(app)
    private val prefs = app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * Only a Russian device locale picks RU; any other falls back to EN, for both the strings and
     * the details lookups.
     */
    val language = if (app.resources.configuration.locales[0].language == "ru") AppLanguage.RU else AppLanguage.EN
    val strings = UiStrings.of(language)

    /** False until the welcome screen is passed, by login or as guest. */
    var entered by mutableStateOf(prefs.getBoolean("entered", false))
        private set
    /**
     * Taken from whether a token is stored, so sign-in survives restarts.
     */
    var isLoggedIn by mutableStateOf(dropbox.token != null)
        private set
    val syncState = mutableStateOf(SyncState.IDLE)

    /**
     * Filled synchronously from the file while the view model is built; a missing file gives an
     * empty list.
     */
    val animeList = mutableStateListOf<Anime>().apply { addAll(load(app)) }
    private val query = mutableStateOf("")
    val searchQuery: String get() = query.value
    var filterCategoryType by mutableStateOf("")
        private set
    var filterSelectedTags by mutableStateOf(listOf<String>())
        private set

    /** The list as shown: the title holds the query, and a chosen category's entries hold every chosen tag. */
    val visibleAnime: List<Anime>
        get() = animeList.filter { a ->
            a.title.contains(searchQuery, ignoreCase = true) &&
                (filterCategoryType.isEmpty() || a.categoryType == filterCategoryType && a.tags.containsAll(filterSelectedTags))
        }

    /**
     * detailsFor marks whose sheet is open, while details and detailsLoading belong to the latest
     * loadAnimeDetails call.
     */
    var detailsFor by mutableStateOf<Anime?>(null)
        private set
    var details by mutableStateOf<AnimeDetails?>(null)
        private set
    var detailsLoading by mutableStateOf(false)
        private set

    /**
     * Offers of a higher aired count, each holding the entry as it was when checked.
     */
    val updates = mutableStateListOf<AnimeUpdate>()
    var release by mutableStateOf<GithubReleaseInfo?>(null)

    init {
        viewModelScope.launch {
            // Iterates a snapshot, so edits to the list during the lookups don't touch the loop.
            // Only a count above the stored one becomes an offer: stored 10 and found 12 adds one,
            // found 10 does not.
            for (anime in animeList.toList()) {
                val (found, _) = repository.findTotalEpisodes(anime.title, anime.categoryType, AppContentType.of(anime.categoryType)) ?: continue
                if (found > anime.episodes) updates.add(AnimeUpdate(anime, anime.title, anime.episodes, found))
            }
        }
        viewModelScope.launch {
            val info = repository.checkGithubUpdate() ?: return@launch
            val current = app.packageManager.getPackageInfo(app.packageName, 0).versionName
            // The tag without a leading v is compared as text with the installed version name.
            // v1.2 against 1.2 matches and leaves release null; any other difference sets it.
            if (info.tagName.removePrefix("v") != current) release = info
        }
    }

    fun find(id: String) = animeList.firstOrNull { it.id == id }

    fun addAnime(ctx: Context, title: String, ep: Int, rate: Int, uri: Uri?, tags: List<String>, category: String) {
        // New entries go to the top with a random UUID as id.
        animeList.add(0, Anime(UUID.randomUUID().toString(), title, ep, rate, uri?.toString(), tags, category))
        save(ctx)
    }

    fun updateAnime(ctx: Context, id: String, title: String, ep: Int, rate: Int, uri: Uri?, tags: List<String>, category: String) {
        replace(ctx, id) { it.copy(title = title, episodes = ep, rating = rate, imageUri = uri?.toString(), tags = tags, categoryType = category) }
    }

    fun toggleFavorite(ctx: Context, anime: Anime) = replace(ctx, anime.id) { it.copy(isFavorite = !it.isFavorite) }

    fun deleteAnime(ctx: Context, anime: Anime) {
        animeList.removeAll { it.id == anime.id }
        // Offers for the entry go too, so none refers to a removed entry.
        updates.removeAll { it.anime.id == anime.id }
        save(ctx)
    }

    fun acceptUpdate(update: AnimeUpdate, ctx: Context) {
        // The offer is dropped first; if its entry is already gone, replace finds no index and
        // nothing is saved.
        updates.remove(update)
        replace(ctx, update.anime.id) { it.copy(episodes = update.newEpisodes) }
    }

    /**
     * Puts a changed copy at the entry's index, which the state list reports as a change. An
     * unknown id does nothing and skips the save.
     */
    private fun replace(ctx: Context, id: String, change: (Anime) -> Anime) {
        val i = animeList.indexOfFirst { it.id == id }
        if (i < 0) return
        animeList[i] = change(animeList[i])
        save(ctx)
    }

    fun setSearchQuery(text: String) {
        query.value = text
    }

    /** A tag of another category starts a new filter; the last tag taken off clears it. */
    fun toggleFilterTag(tag: String, category: String) {
        // While filtering Anime by Action, tapping a Series tag gives Series with just that tag.
        // Tapping Action again under Anime empties the tags and clears the category.
        if (filterCategoryType != category) {
            filterCategoryType = category
            filterSelectedTags = listOf(tag)
        } else {
            filterSelectedTags = if (tag in filterSelectedTags) filterSelectedTags - tag else filterSelectedTags + tag
            if (filterSelectedTags.isEmpty()) filterCategoryType = ""
        }
    }

    fun loadAnimeDetails(anime: Anime) {
        detailsFor = anime
        // Cleared before the request, so the sheet never shows the previous entry's data while
        // loading.
        details = null
        detailsLoading = true
        viewModelScope.launch {
            details = repository.fetchDetails(anime.title, language)
            detailsLoading = false
        }
    }

    fun closeDetails() {
        // Only detailsFor is cleared; details stays until the next load replaces it.
        detailsFor = null
    }

    fun enterAsGuest() = enter()

    /** Signs in, then joins the copy in Dropbox with the list on this device and uploads the result. */
    fun login(ctx: Context) {
        viewModelScope.launch {
            // A failed token request shows a toast and leaves the user at the welcome step.
            if (!dropbox.login()) {
                Toast.makeText(ctx, strings.loginFailed, Toast.LENGTH_SHORT).show()
                return@launch
            }
            isLoggedIn = true
            enter()
            // Remote entries whose id already exists here are ignored, so local versions win; new
            // ones are appended at the end. With no remote file or a failed download, the local
            // list alone is saved and uploaded.
            dropbox.download()?.let { remote ->
                val ids = animeList.map { it.id }.toSet()
                animeList.addAll(parse(remote).filter { it.id !in ids })
            }
            save(ctx)
        }
    }

    fun logout() {
        // Clears the token and the entered flag, which returns the user to welcome; the list file
        // stays on the device.
        dropbox.logout()
        isLoggedIn = false
        syncState.value = SyncState.IDLE
        entered = false
        prefs.edit().putBoolean("entered", false).apply()
    }

    private fun enter() {
        entered = true
        prefs.edit().putBoolean("entered", true).apply()
    }

    /** Writes the list to the app's storage and, signed in, uploads it. */
    private fun save(ctx: Context) {
        // Built once, so the file and the upload hold the same snapshot; the file is written on
        // the calling thread.
        val json = gson.toJson(animeList.toList())
        File(ctx.filesDir, FILE).writeText(json)
        if (!isLoggedIn) return
        // Each save starts its own upload, and syncState ends as whichever upload finished last
        // reported.
        syncState.value = SyncState.SYNCING
        viewModelScope.launch {
            syncState.value = if (dropbox.upload(json)) SyncState.DONE else SyncState.ERROR
        }
    }

    private fun load(ctx: Context): List<Anime> = File(ctx.filesDir, FILE).takeIf { it.exists() }?.let { parse(it.readText()) } ?: emptyList()

    /**
     * The TypeToken carries the element type List<Anime> to Gson; a JSON null gives an empty list.
     */
    private fun parse(json: String): List<Anime> = gson.fromJson(json, object : TypeToken<List<Anime>>() {}.type) ?: emptyList()

    private companion object {
        const val FILE = "anime_list.json"
    }
}

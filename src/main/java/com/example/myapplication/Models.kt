/*
 * Plain data types passed between the screens and the view model; only AppContentType.of holds
 * logic.
 */
package com.example.myapplication

/** One entry of the list; the list is stored as JSON (Gson). */
data class Anime(
    val id: String,
    val title: String,
    val episodes: Int,
    val rating: Int,
    val imageUri: String?,
    val tags: List<String>,
    val categoryType: String,
    val isFavorite: Boolean = false,
)

/** What a details source tells of a title; the 6th field is the count of episodes aired so far. */
data class AnimeDetails(
    val title: String,
    val englishTitle: String,
    val description: String,
    val type: String,
    val status: String,
    val episodesAired: Int,
    val totalEpisodes: Int?,
    val nextEpisodeTimer: String?,
    val genres: List<String>,
    val score: Double,
    val coverImage: String?,
    val sourceName: String,
)

/** RU reads details from Shikimori, EN from AniList. */
enum class AppLanguage { RU, EN }

/** The kind of an entry, from its category ("Anime", "Movies", "Series"). */
enum class AppContentType {
    ANIME, MOVIES, SERIES;

    companion object {
        /**
         * Compares names ignoring case, so "Movies" and "movies" both give MOVIES, and an unknown
         * category such as "Cartoons" falls back to ANIME instead of failing.
         */
        fun of(category: String) = entries.firstOrNull { it.name.equals(category, true) } ?: ANIME
    }
}

/**
 * tagName is what the update dialog shows, and apkUrl is the link its button opens.
 */
data class GithubReleaseInfo(val tagName: String, val htmlUrl: String, val apkUrl: String)

/** A genre tag that an entry of a category can carry. */
data class GenreDefinition(val name: String)

/**
 * IDLE is the state before any sync result; StatusValueContent maps each value to its own
 * indicator.
 */
enum class SyncState { IDLE, SYNCING, DONE, ERROR }

/** An entry whose source has more episodes out than the entry counts. */
data class AnimeUpdate(val anime: Anime, val title: String, val currentEpisodes: Int, val newEpisodes: Int)

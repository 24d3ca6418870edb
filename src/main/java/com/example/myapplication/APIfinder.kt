/*
 * Asks the details lookup for the title in Russian, then in English, and returns the first
 * positive aired-episode count with its source name. Films and blank titles give null without any
 * lookup, as does a title that neither language reports as aired.
 */
package com.example.myapplication

/**
 * Finds how many episodes of a title are out, through the same sources as the details: Shikimori
 * first, then AniList.
 */
object APIfinder {
    class Result(val episodeCount: Int, val sourceName: String)

    private val repository = AnimeRepository()

    suspend fun findTotalEpisodes(title: String, categoryType: String, appContentType: AppContentType): Result? {
        // A film gets no new episodes, whatever its category is named.
        if (appContentType == AppContentType.MOVIES || title.isBlank()) return null
        for (lang in listOf(AppLanguage.RU, AppLanguage.EN)) {
            val details = repository.fetchDetails(title, lang) ?: continue
            if (details.episodesAired > 0) return Result(details.episodesAired, details.sourceName)
        }
        return null
    }
}

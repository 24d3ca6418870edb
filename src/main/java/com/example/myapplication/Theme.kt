/*
 * Defines the app's shared look: brand and category colors, panel icon tints, the overscroll
 * easing, the snPro font family and the genre lists per category.
 */
package com.example.myapplication

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

val brandBlue = Color(0xFF3D7BF7)
val ColorAnime = Color(0xFFE8517A)
val ColorMovies = Color(0xFFF29D38)
val ColorSeries = Color(0xFF3FB37F)
val IconTimeColor = Color(0xFF5B8DEF)
val IconStatusColor = Color(0xFF2EAD6B)
val IconAccountColor = Color(0xFF8E5CE6)
val IconUpdateColor = Color(0xFFF2A93B)
val DangerRed = Color(0xFFE5484D)

/** Rubber band of the overscroll: quick at first, then ever harder to pull. */
val customEasing = CubicBezierEasing(0.5f, 0.5f, 1.0f, 0.25f)

/**
 * Only four faces exist (bold, light italic, medium italic and upright medium), so other requested
 * weights resolve to the nearest of these.
 */
val snProFamily = FontFamily(
    Font(R.font.snpro_bold, FontWeight.Bold),
    Font(R.font.snpro_lightitalic, FontWeight.Light, FontStyle.Italic),
    Font(R.font.snpro_mediumitalic, FontWeight.Medium, FontStyle.Italic),
    Font(R.font.snpro_mediumitalic1, FontWeight.Medium),
)

/**
 * Background and border both switch on the same isDark flag, which callers take from
 * isSystemInDarkTheme.
 */
fun cardColor(isDark: Boolean) = if (isDark) Color(0xFF23252B) else Color(0xFFF4F5F8)
fun cardBorderColor(isDark: Boolean) = if (isDark) Color(0xFF34373F) else Color(0xFFE1E3EA)
/**
 * The match is exact and case-sensitive: "Movies" gives ColorMovies but "movies" gives ColorAnime,
 * unlike AppContentType.of, which ignores case.
 */
fun categoryColor(category: String) = when (category) { "Movies" -> ColorMovies; "Series" -> ColorSeries; else -> ColorAnime }

val animeGenres = listOf("Action", "Adventure", "Comedy", "Drama", "Fantasy", "Romance", "Sci-Fi", "Slice of Life").map(::GenreDefinition)
val movieGenres = listOf("Action", "Comedy", "Drama", "Horror", "Thriller", "Family").map(::GenreDefinition)
val seriesGenres = listOf("Crime", "Comedy", "Drama", "Mystery", "Sci-Fi", "Documentary").map(::GenreDefinition)
/**
 * The keys are the same category names that categoryColor matches on.
 */
val categoryGenres = mapOf("Anime" to animeGenres, "Movies" to movieGenres, "Series" to seriesGenres)

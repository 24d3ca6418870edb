/*
 * Renders the body of the genre filter sheet: a bold title, one expandable pill for each of Anime,
 * Movies and Series, and a full-width apply button. All three pills read and write the same
 * expandedCategory state supplied by the caller, so opening one category closes whichever was
 * open. Each pill reads the current category filter and selected tags straight from the view
 * model. Tag taps go to onTagToggle with the pill's category name attached, and the button only
 * calls onDismiss.
 */
package com.example.myapplication

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Animation
import androidx.compose.material.icons.outlined.Movie
import androidx.compose.material.icons.outlined.Tv
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Holds the inputs for one render of the sheet; the genre lists, colours and callbacks are fixed
 * per instance, and expandedCategory is the only state this class writes directly.
 */
internal class GenreFilterCardContent(
    private val strings: UiStrings,
    private val isDark: Boolean,
    private val viewModel: AnimeViewModel,
    private val animeGenres: List<GenreDefinition>,
    private val itemCardColor: Color,
    private val itemBorderColor: Color,
    private val onTagToggle: (String, String) -> Unit,
    private val movieGenres: List<GenreDefinition>,
    private val seriesGenres: List<GenreDefinition>,
    private val onDismiss: () -> Unit,
    private val buttonColor: Color,
    private val expandedCategory: MutableState<String?>
) {
    /**
     * Reading expandedCategory.value inside this body subscribes it to that state, so toggling any
     * pill recomputes the isSelected flag of every pill.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // High-contrast title color
        val textColor = if (isDark) Color.White else Color.Black

        // A pill's isActive is true when the view model's category filter names that pill or is
        // empty: with filterCategoryType "" all three pills are active, and with "Movies" only the
        // Movies pill is. isSelected follows expandedCategory instead, and each toggle lambda sets
        // it to its own name, or to null if it already holds that name. For example, tapping Anime
        // twice gives "Anime" then null, while tapping Movies with Anime open switches straight to
        // "Movies".
        Column(modifier = Modifier.padding(20.dp)) {
            Text(
                text       = strings.filterByGenre,
                modifier   = Modifier.padding(start = 4.dp, bottom = 20.dp),
                color      = textColor,
                fontWeight = FontWeight.Bold,
                style      = MaterialTheme.typography.headlineSmall
            )

            // ── Anime Category ────────────────────────────────────────────────
            ExpandableGenrePill(
                label = strings.genreAnime,
                icon = Icons.Outlined.Animation,
                tint = ColorAnime,
                isSelected = expandedCategory.value == "Anime",
                isActive = viewModel.filterCategoryType == "Anime" || viewModel.filterCategoryType.isEmpty(),
                genres = animeGenres,
                selectedTags = viewModel.filterSelectedTags,
                viewModel = viewModel,
                cardColor = itemCardColor,
                borderColor = itemBorderColor,
                onToggleCategory = {
                    expandedCategory.value = if (expandedCategory.value == "Anime") null else "Anime"
                },
                onTagToggle = { tag -> onTagToggle(tag, "Anime") }
            )

            // The literals "Anime", "Movies" and "Series" are compared against both
            // expandedCategory and filterCategoryType, so every use within one pill must spell the
            // same string.
            Spacer(Modifier.height(12.dp))

            // ── Movies Category ───────────────────────────────────────────────
            ExpandableGenrePill(
                label = strings.genreMovies,
                icon = Icons.Outlined.Movie,
                tint = ColorMovies,
                isSelected = expandedCategory.value == "Movies",
                isActive = viewModel.filterCategoryType == "Movies" || viewModel.filterCategoryType.isEmpty(),
                genres = movieGenres,
                selectedTags = viewModel.filterSelectedTags,
                viewModel = viewModel,
                cardColor = itemCardColor,
                borderColor = itemBorderColor,
                onToggleCategory = {
                    expandedCategory.value = if (expandedCategory.value == "Movies") null else "Movies"
                },
                onTagToggle = { tag -> onTagToggle(tag, "Movies") }
            )

            Spacer(Modifier.height(12.dp))

            // ── Series Category ───────────────────────────────────────────────
            ExpandableGenrePill(
                label = strings.genreSeries,
                icon = Icons.Outlined.Tv,
                tint = ColorSeries,
                isSelected = expandedCategory.value == "Series",
                isActive = viewModel.filterCategoryType == "Series" || viewModel.filterCategoryType.isEmpty(),
                genres = seriesGenres,
                selectedTags = viewModel.filterSelectedTags,
                viewModel = viewModel,
                cardColor = itemCardColor,
                borderColor = itemBorderColor,
                onToggleCategory = {
                    expandedCategory.value = if (expandedCategory.value == "Series") null else "Series"
                },
                onTagToggle = { tag -> onTagToggle(tag, "Series") }
            )

            Spacer(Modifier.height(24.dp))

            // Closes the sheet; the button's row scope is passed as the receiver to
            // SortLabels.applyLabel, which draws the label.
            Button(
                onClick = { onDismiss() },
                modifier = Modifier.fillMaxWidth().height(56.dp),
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(containerColor = buttonColor)
            ) { SortLabels.applyLabel(this) }
        }
    }
}

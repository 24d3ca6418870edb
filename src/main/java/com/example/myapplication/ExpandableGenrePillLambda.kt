/*
 * Captures every argument of ExpandableGenrePill as constructor values so the pill can be built
 * now and drawn later, with invoke passing the stored values through unchanged. Because invoke is
 * composable, it must be called from inside a composition. The flags such as isSelected and
 * isActive are fixed when the instance is created, so a new instance is needed when they change.
 */
package com.example.myapplication

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

class ExpandableGenrePillLambda(
    private val label: String,
    private val icon: ImageVector,
    private val tint: Color,
    private val isSelected: Boolean,
    private val isActive: Boolean,
    private val genres: List<GenreDefinition>,
    private val selectedTags: List<String>,
    private val viewModel: AnimeViewModel,
    private val cardColor: Color,
    private val borderColor: Color,
    private val onToggleCategory: () -> Unit,
    private val onTagToggle: (String) -> Unit
) {
    @Composable
    operator fun invoke() {
        ExpandableGenrePill(
            label = label,
            icon = icon,
            tint = tint,
            isSelected = isSelected,
            isActive = isActive,
            genres = genres,
            selectedTags = selectedTags,
            viewModel = viewModel,
            cardColor = cardColor,
            borderColor = borderColor,
            onToggleCategory = onToggleCategory,
            onTagToggle = onTagToggle,
        )
    }
}

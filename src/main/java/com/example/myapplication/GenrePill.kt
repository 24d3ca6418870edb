/*
 * Draws one category of the filter sheet as a rounded card whose header opens and closes its genre
 * chips. isSelected governs only whether the chips show and the border tint. isActive governs
 * dimming and whether chips appear chosen. Taps go out through the two callbacks, and the pill
 * keeps no state of its own.
 */
package com.example.myapplication

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * A category of the filter sheet; a tap opens its genres. A pill that is not active (another
 * category is filtered) is dimmed, and none of its genres shows as chosen.
 */
@Composable
fun ExpandableGenrePill(
    label: String,
    icon: ImageVector,
    tint: Color,
    isSelected: Boolean,
    isActive: Boolean,
    genres: List<GenreDefinition>,
    selectedTags: List<String>,
    viewModel: AnimeViewModel,
    cardColor: Color,
    borderColor: Color,
    onToggleCategory: () -> Unit,
    onTagToggle: (String) -> Unit,
) {
    val shape = RoundedCornerShape(24.dp)
    // The alpha covers the whole card, chips included, and the border takes the tint only while
    // open.
    Column(Modifier.fillMaxWidth().alpha(if (isActive) 1f else 0.5f).background(cardColor, shape).border(1.dp, if (isSelected) tint else borderColor, shape)) {
        Row(Modifier.fillMaxWidth().clickable(onClick = onToggleCategory).padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, null, tint = tint)
            Spacer(Modifier.width(12.dp))
            Text(label, Modifier.weight(1f), fontWeight = FontWeight.Bold)
            // Shown only on the active pill while a category filter is set; two chosen tags show
            // 2.
            if (isActive && viewModel.filterCategoryType.isNotEmpty()) Text("${selectedTags.size}", color = tint, fontWeight = FontWeight.Bold)
            Icon(if (isSelected) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown, null)
        }
        // The chips animate in and out as the pill opens and closes.
        AnimatedVisibility(isSelected) {
            FlowRow(Modifier.padding(start = 16.dp, end = 16.dp, bottom = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for (genre in genres) {
                    // Chosen only when this pill is active and the name is among selectedTags, so
                    // another category's tags never light up here.
                    FilterChip(isActive && genre.name in selectedTags, { onTagToggle(genre.name) }, { Text(genre.name) })
                }
            }
        }
    }
}

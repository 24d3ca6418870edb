/*
 * Shows an episode total as bold headlineSmall text in a color the caller chooses.
 */
package com.example.myapplication

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

@Composable
fun EpisodeCountText(totalEpisodes: Int, textColor: Color) {
    // The Int is shown as a bare decimal string, so a total of 12 reads "12" with no label.
    Text(
        text = "$totalEpisodes",
        color = textColor,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.headlineSmall
    )
}

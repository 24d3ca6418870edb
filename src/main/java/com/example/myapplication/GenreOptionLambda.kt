/*
 * Stores every argument of GenreOption so one option row can be created ahead of time and rendered
 * later, with the composable invoke forwarding the stored values unchanged. This includes the
 * nullable content slot and onClick, whose null handling is left entirely to GenreOption.
 */
package com.example.myapplication

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

internal class GenreOptionLambda(
    private val icon: ImageVector,
    private val title: String,
    private val subtitle: String,
    private val selected: Boolean,
    private val containerColor: Color,
    private val contentColor: Color,
    private val borderColor: Color,
    private val accentColor: Color,
    private val modifier: Modifier,
    private val content: (@Composable () -> Unit)?,
    private val onClick: (() -> Unit)?
) {
    @Composable
    operator fun invoke() {
        GenreOption(
            icon = icon,
            title = title,
            subtitle = subtitle,
            selected = selected,
            containerColor = containerColor,
            contentColor = contentColor,
            borderColor = borderColor,
            accentColor = accentColor,
            modifier = modifier,
            content = content,
            onClick = onClick,
        )
    }
}

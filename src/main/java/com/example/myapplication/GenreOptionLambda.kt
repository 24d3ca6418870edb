package com.example.myapplication

import androidx.compose.runtime.Composable

/**
 * Same pattern for GenreOption: keeps its arguments, including the nullable content slot and
 * onClick handler.
 */
internal class GenreOptionLambda(
    private val icon: androidx.compose.ui.graphics.vector.ImageVector,
    private val title: String,
    private val subtitle: String,
    private val selected: Boolean,
    private val containerColor: androidx.compose.ui.graphics.Color,
    private val contentColor: androidx.compose.ui.graphics.Color,
    private val borderColor: androidx.compose.ui.graphics.Color,
    private val accentColor: androidx.compose.ui.graphics.Color,
    private val modifier: androidx.compose.ui.Modifier,
    private val content: (@Composable () -> Unit)?,
    private val onClick: (() -> Unit)?
) {
    @Composable
    operator fun invoke() {
        // Passes content and onClick through even when null, so GenreOption alone decides what a
        // missing slot or handler means.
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

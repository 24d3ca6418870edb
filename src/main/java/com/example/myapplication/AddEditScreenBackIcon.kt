/*
 * Draws the back arrow for the add/edit screen in the given text color. When no id is passed, the
 * arrow is also registered as a shared element under the "fab_icon" key inside the given
 * visibility scope, so it can take part in a shared-element transition.
 */
package com.example.myapplication

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * This must be called inside a SharedTransitionScope, because sharedElement and
 * rememberSharedContentState come from that receiver.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
internal fun SharedTransitionScope.AddEditScreenBackIcon(
    id: String?,
    animatedVisibilityScope: AnimatedVisibilityScope,
    textColor: Color,
) {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Back",
        // Only a new entry shares the icon with the FAB it was opened from
        modifier = if (id == null) Modifier.sharedElement(
            rememberSharedContentState(key = "fab_icon"),
            animatedVisibilityScope,
        ) else Modifier,
        tint = textColor,
    )
}

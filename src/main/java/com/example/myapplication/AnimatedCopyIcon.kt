/*
 * Picks the copy button's icon from the copied flag. When copied, it shows a blue check at 24dp;
 * otherwise it shows a copy glyph in the theme's secondary color. While the check is shown, an
 * effect waits and then clears isCopied, which switches the icon back.
 */
package com.example.myapplication

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

@Composable
internal fun AnimatedContentScope.AnimatedCopyIcon(
    copied: Boolean,
    isCopied: MutableState<Boolean>,
) {
    val imageVector: ImageVector
    val tint: Color
    val modifier: Modifier
    if (copied) {
        // Because the key is Unit, the effect starts when the copied branch enters composition. It
        // is cancelled if copied turns false before the wait ends, and a later copy starts a fresh
        // two-second wait.
        LaunchedEffect(
            key1 = Unit,
        ) {
            resetCopiedState(isCopied)
        }
        imageVector = Icons.Default.Check
        tint = brandBlue
        modifier = Modifier.size(24.dp)
    } else {
        imageVector = Icons.Default.ContentCopy
        tint = MaterialTheme.colorScheme.secondary
        modifier = Modifier.size(24.dp)
    }
    Icon(
        imageVector = imageVector,
        contentDescription = null,
        modifier = modifier,
        tint = tint,
    )
}

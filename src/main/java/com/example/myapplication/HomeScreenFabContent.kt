/*
 * Builds the floating action button as a composable lambda. Its click plays a light haptic and
 * then launches a coroutine in the given scope. That coroutine animates listState back to index 0.
 * The button is a 44 dp circular SimpleGlassCard that blurs through hazeState.
 */
package com.example.myapplication

import android.view.View
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dev.chrisbanes.haze.HazeState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HomeScreenFabContent(
    private val view: View,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val hazeState: HazeState,
) {
    // Round glass button that scrolls the list back to the first item.
    val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        val modifier = Modifier.size(44.dp)
        val clip = CircleShape
        val onClick = remember(view, scope, listState) {
            {
                view.performHaptic("light")
                // animateScrollToItem suspends, so it runs in a launched coroutine and the click
                // handler returns at once.
                scope.launch { listState.animateScrollToItem(0) }
                Unit
            }
        }
        SimpleGlassCard(hazeState, modifier.clickable(onClick = onClick), clip) {
            // The icon has no content description, so screen readers get no label for it.
            Icon(Icons.Default.KeyboardArrowUp, contentDescription = null)
        }
    }
}

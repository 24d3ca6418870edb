/*
 * Builds the home screen's bottom bar as a composable lambda that hands three callbacks to
 * GlassBottomNavigation. The filter callback raises showFilterSheet, the menu callback toggles
 * isSearchVisible, and the stats callback does nothing. Both MutableState flags belong to the
 * caller, so changes made here reach it directly.
 */
package com.example.myapplication

import android.view.View
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavController
import dev.chrisbanes.haze.HazeState

internal class HomeScreenBottomBarContent(
    private val hazeState: HazeState,
    private val nav: NavController,
    private val vm: AnimeViewModel,
    private val sharedTransitionScope: SharedTransitionScope,
    private val animatedVisibilityScope: AnimatedVisibilityScope,
    private val view: View,
    private val focusManager: FocusManager,
    private val kbd: SoftwareKeyboardController?,
    private val showFilterSheet: MutableState<Boolean>,
    private val isSearchVisible: MutableState<Boolean>,
) {
    /**
     * The callbacks are remembered so GlassBottomNavigation gets the same instances across
     * recompositions. Reading isSearchVisible.value here makes the bar recompose when the flag
     * flips.
     */
    val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        val onOpenFilterSheet = remember {
            {
                // Only sets the flag; closing the sheet is left to whoever resets showFilterSheet.
                showFilterSheet.value = true
                Unit
            }
        }
        val onOpenStats = remember { { } }
        // Toggles the search field; closing it clears the query and hides the keyboard.
        val onOpenMenu = remember(view, vm, focusManager, kbd) {
            {
                view.performHaptic("light")
                // The flag is flipped before the check below, so the cleanup runs only when the
                // field has just been closed.
                isSearchVisible.value = !isSearchVisible.value
                if (!isSearchVisible.value) {
                    // Clearing the query keeps a hidden search field from still filtering the
                    // list.
                    vm.setSearchQuery("")
                    focusManager.clearFocus()
                    kbd?.hide()
                }
                Unit
            }
        }
        GlassBottomNavigation(hazeState, nav, vm, sharedTransitionScope, animatedVisibilityScope, onOpenFilterSheet, onOpenStats, onOpenMenu, isSearchVisible.value, Modifier)
    }
}

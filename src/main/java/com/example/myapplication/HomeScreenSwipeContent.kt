/*
 * Builds one anime row's card content as a RowScope composable lambda for OneUiAnimeCard. The card
 * gets two remembered callbacks. The first opens the add_anime route for this anime. The second
 * plays a light haptic and asks the view model to load the anime's details.
 */
package com.example.myapplication

import android.view.View
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController

internal class HomeScreenSwipeContent(
    private val anime: Anime,
    private val vm: AnimeViewModel,
    private val sharedTransitionScope: SharedTransitionScope,
    private val animatedVisibilityScope: AnimatedVisibilityScope,
    private val nav: NavController,
    private val view: View,
) {
    val content: @Composable RowScope.() -> Unit = {
        OneUiAnimeCard(anime, vm, sharedTransitionScope, animatedVisibilityScope, remember(nav, anime) {
            {
                // The id goes in as a query argument, so an anime with id 42 opens
                // "add_anime?animeId=42".
                nav.navigate("add_anime?animeId=${anime.id}")
                Unit
            }
        }, remember(view, vm, anime) {
            {
                view.performHaptic("light")
                vm.loadAnimeDetails(anime)
                Unit
            }
        })
    }
}

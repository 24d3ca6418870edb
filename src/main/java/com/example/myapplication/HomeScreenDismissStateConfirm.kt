/*
 * Handles a swipe on one anime row by deciding whether the swipe-to-dismiss box may settle. A
 * start-to-end swipe stores the anime in animeToFavorite, and an end-to-start swipe stores it in
 * animeToDelete. Each of these also plays a haptic.
 */
package com.example.myapplication

import android.view.View
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.runtime.MutableState

internal class HomeScreenDismissStateConfirm(
    private val view: View,
    private val anime: Anime,
    private val animeToFavorite: MutableState<Anime?>,
    private val animeToDelete: MutableState<Anime?>,
) : (SwipeToDismissBoxValue) -> Boolean {
    // Only records the swiped anime; the dismiss itself is never confirmed.
    override fun invoke(value: SwipeToDismissBoxValue): Boolean {
        // Any other value, such as Settled, leaves both states unchanged.
        when (value) {
            SwipeToDismissBoxValue.StartToEnd -> {
                view.performHaptic("success")
                animeToFavorite.value = anime
            }
            SwipeToDismissBoxValue.EndToStart -> {
                view.performHaptic("warning")
                animeToDelete.value = anime
            }
            else -> Unit
        }
        // Returning false rejects the new value, so the row snaps back instead of leaving the
        // list.
        return false
    }
}

/*
 * Saves the form through the view model after a 600 ms pause, then pops the back stack. A non-null
 * id updates that entry, and a null id adds a new one; both calls receive the same current field
 * values.
 */
package com.example.myapplication

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import kotlinx.coroutines.delay

internal suspend fun saveAnimeEntry(
    id: String?,
    vm: AnimeViewModel,
    ctx: Context,
    nav: NavController,
    title: MutableState<String>,
    ep: MutableState<String>,
    rate: MutableIntState,
    uri: MutableState<Uri?>,
    selectedTags: MutableState<List<String>>,
    activeCategory: MutableState<String>,
) {
    delay(600)
    val finalTitle = title.value
    // Episode text that is empty or not a whole number, such as "12a", is saved as 0.
    val finalEp = ep.value.toIntOrNull() ?: 0
    if (id != null) {
        vm.updateAnime(
            ctx,
            id,
            finalTitle,
            finalEp,
            rate.intValue,
            uri.value,
            selectedTags.value,
            activeCategory.value,
        )
    } else {
        vm.addAnime(
            ctx,
            finalTitle,
            finalEp,
            rate.intValue,
            uri.value,
            selectedTags.value,
            activeCategory.value,
        )
    }
    // Leaves the screen only after the update or add call has returned.
    nav.popBackStack()
}

/*
 * Shows the save floating button only while hasChanges is true, and wires its tap to the save
 * flow. A tap gives haptic feedback, then does one of two things: it launches saveAnimeEntry in
 * the given coroutine scope with the current form state, or, when the title is empty, it shows a
 * toast asking for a title.
 */
package com.example.myapplication

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun AddEditScreenSaveFab(
    view: View,
    scope: CoroutineScope,
    id: String?,
    vm: AnimeViewModel,
    ctx: Context,
    nav: NavController,
    strings: UiStrings,
    hasChanges: State<Boolean>,
    title: MutableState<String>,
    ep: MutableState<String>,
    rate: MutableIntState,
    uri: MutableState<Uri?>,
    selectedTags: MutableState<List<String>>,
    activeCategory: MutableState<String>,
) {
    val visible = hasChanges.value
    // The callback is rebuilt only when one of the plain inputs changes. It reads the form state
    // holders through .value at tap time, so it sees the latest edits without being rebuilt on
    // each keystroke.
    val onSave =
        remember(view, scope, id, vm, ctx, nav, strings) {
            {
                view.performHaptic("success")
                if (title.value.length > 0) {
                    scope.launch {
                        saveAnimeEntry(id, vm, ctx, nav, title, ep, rate, uri, selectedTags, activeCategory)
                    }
                } else {
                    Toast.makeText(ctx, strings.enterTitleToast, Toast.LENGTH_SHORT).show()
                }
                Unit
            }
        }
    AnimatedSaveFab(visible, onSave)
}

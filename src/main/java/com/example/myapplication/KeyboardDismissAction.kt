/*
 * Wraps dismissKeyboard in a function object so it can be passed as a single no-argument callback.
 * It holds a view, the view model, the focus manager, an optional keyboard controller and a state
 * holder, and each call forwards them unchanged.
 */
package com.example.myapplication

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class KeyboardDismissAction(
    private val view: View,
    private val model: AnimeViewModel,
    private val manager: FocusManager,
    private val controller: SoftwareKeyboardController?,
    private val state: MutableState<*>,
) : () -> Unit {
    override fun invoke() {
        dismissKeyboard(
            view,
            model,
            manager,
            controller,
            state,
        )
    }
}

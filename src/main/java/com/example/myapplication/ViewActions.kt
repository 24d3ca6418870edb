/*
 * Small helpers tied to the Android view: named haptic feedback and the search field's keyboard
 * action.
 */
package com.example.myapplication

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

/** "success", "warning" or "light"; older devices get the nearest feedback they have. */
fun View.performHaptic(kind: String) {
    // CONFIRM and REJECT exist only from API 30, so below it "success" and "warning" both give
    // LONG_PRESS; any other kind, "light" included, gives CLOCK_TICK.
    val modern = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    performHapticFeedback(
        when (kind) {
            "success" -> if (modern) HapticFeedbackConstants.CONFIRM else HapticFeedbackConstants.LONG_PRESS
            "warning" -> if (modern) HapticFeedbackConstants.REJECT else HapticFeedbackConstants.LONG_PRESS
            else -> HapticFeedbackConstants.CLOCK_TICK
        }
    )
}

/** The search field's IME action: keeps the typed text, trimmed, as the query and hides the keyboard. */
internal fun dismissKeyboard(
    view: View,
    vm: AnimeViewModel,
    focusManager: FocusManager,
    kbd: SoftwareKeyboardController?,
    state: MutableState<*>,
) {
    view.performHaptic("light")
    // Only the query is trimmed: " Title " sets "Title", while the field keeps the spaces.
    vm.setSearchQuery(state.value.toString().trim())
    focusManager.clearFocus()
    kbd?.hide()
}

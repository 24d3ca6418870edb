/*
 * Waits two seconds, then sets the copied flag back to false.
 */
package com.example.myapplication

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun resetCopiedState(isCopied: MutableState<Boolean>) {
    delay(2000)
    isCopied.value = false
}

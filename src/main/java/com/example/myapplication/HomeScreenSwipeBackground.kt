/*
 * Exposes SwipeBackground for the given dismiss state as a RowScope composable lambda.
 */
package com.example.myapplication

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.runtime.Composable

internal class HomeScreenSwipeBackground(private val dismissState: SwipeToDismissBoxState) {
    val content: @Composable RowScope.() -> Unit = {
        SwipeBackground(dismissState)
    }
}

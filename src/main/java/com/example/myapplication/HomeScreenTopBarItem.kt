/*
 * Wraps MalistWorkspaceTopBar(vm) as a LazyItemScope lambda, so the top bar can sit as a lazy list
 * item.
 */
package com.example.myapplication

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class HomeScreenTopBarItem(private val vm: AnimeViewModel) {
    val content: @Composable LazyItemScope.() -> Unit = {
        MalistWorkspaceTopBar(vm)
    }
}

/*
 * Keeps a shared, fixed "Apply" label that Row-scoped slots, such as a button's content, can use.
 */
package com.example.myapplication

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * As an object property, the lambda is made once and reused by every caller.
 */
internal object SortLabels {
  /**
   * The RowScope receiver lets this fill a Row-scoped content slot; the fixed white ignores the
   * theme's content color.
   */
  internal val applyLabel: @Composable RowScope.() -> Unit = {
      Text(text = "Apply",
          color = Color.White,
          fontSize = 18.sp,
          fontWeight = FontWeight.Bold)
  }
}

package com.example.myapplication

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$SortKt` {
  /**
   * The RowScope receiver lets this fill a Row-scoped content slot; the fixed white ignores the
   * theme's content color.
   */
  internal val lambda_1: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
    658017063,
    false,
  ) @Composable { it: RowScope ->
      Text(text = "Apply",
          color = Color.White,
          fontSize = 18.sp,
          fontWeight = FontWeight.Bold)
  } as Function3<RowScope, Composer, Int, Unit>
}

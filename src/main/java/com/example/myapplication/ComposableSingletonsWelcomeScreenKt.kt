package com.example.myapplication

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$WelcomeScreenKt` {
  /**
   * No color is set, so the text takes the surrounding content color; the label comes from
   * R.string.btn_login.
   */
  internal val lambda_1: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
    -36210597,
    false,
  ) @Composable { it: RowScope ->
      Text(text = stringResource(R.string.btn_login),
          fontSize = 18.sp,
          fontFamily = snProFamily,
          fontWeight = FontWeight.Bold)
  } as Function3<RowScope, Composer, Int, Unit>
}

package com.example.myapplication

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Each lambda here captures nothing, so it is built once and shared by every caller.
 */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$NottifKt` {
  internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
    -810341053,
    false,
  ) { composer: Composer, changed: Int ->
    // Skip when nothing changed and the composer allows skipping
    if (changed and 3 != 2 || !composer.skipping) {

      // Runs when the low two bits of changed are not 2, or when skipping is disallowed; e.g.
      // changed = 6 gives 6 and 3 = 2, so a skipping composer skips.
      nottifLambda1(composer, 0)
    } else {
      composer.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>

  internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
    -30154630,
    false,
  ) { composer: Composer, changed: Int ->
    if (changed and 3 != 2 || !composer.skipping) {

      nottifLambda2(composer, 0)
    } else {
      composer.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>

  internal val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(
    364926764,
    false,
  ) @Composable {
      // Null contentDescription keeps screen readers from announcing the icon; it has the same
      // 20.dp size as the Check icon.
      Icon(imageVector = Icons.Default.Close,
          contentDescription = null,
          modifier = Modifier.size(20.dp),
          tint = MaterialTheme.colorScheme.secondary)
  } as Function2<Composer, Int, Unit>

  internal val lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(
    -759167517,
    false,
  ) @Composable {
      // Tint is fixed to IconAccountColor and does not follow the color scheme.
      Icon(imageVector = Icons.Default.Check,
          contentDescription = null,
          modifier = Modifier.size(20.dp),
          tint = IconAccountColor)
  } as Function2<Composer, Int, Unit>
}

/*
 * Holds the four icons the notification panel shows as row values: two for the sync result and two
 * for the account state. StatusValueContent and AccountValueContent pick one and call it directly
 * with the current composer and 0 as its change flags. The two sync lambdas only forward to
 * syncedCheck and syncFailedSign, with a skip check around each call.
 */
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
internal object NottifIcons {
  internal val syncedIcon = composableLambdaInstance(
    -810341053,
    false,
  ) { composer: Composer, changed: Int ->
    // Skip when nothing changed and the composer allows skipping
    if (changed and 3 != 2 || !composer.skipping) {

      // Runs when the low two bits of changed are not 2, or when skipping is disallowed; e.g.
      // changed = 6 gives 6 and 3 = 2, so a skipping composer skips.
      syncedCheck(composer, 0)
    } else {
      // A skipped group still has to be stepped past, so the slots that follow stay aligned with
      // what the composer recorded.
      composer.skipToGroupEnd()
    }
  }

  /**
   * Same skip check as syncedIcon, but it draws the failure sign instead of the check.
   */
  internal val syncFailedIcon = composableLambdaInstance(
    -30154630,
    false,
  ) { composer: Composer, changed: Int ->
    if (changed and 3 != 2 || !composer.skipping) {

      syncFailedSign(composer, 0)
    } else {
      composer.skipToGroupEnd()
    }
  }

  /**
   * Takes the scheme's secondary color, so unlike signedInIcon it follows light and dark themes.
   */
  internal val signedOutIcon = composableLambdaInstance(
    364926764,
    false,
  ) @Composable {
      // Null contentDescription keeps screen readers from announcing the icon; it has the same
      // 20.dp size as the Check icon.
      Icon(imageVector = Icons.Default.Close,
          contentDescription = null,
          modifier = Modifier.size(20.dp),
          tint = MaterialTheme.colorScheme.secondary)
  }

  internal val signedInIcon = composableLambdaInstance(
    -759167517,
    false,
  ) @Composable {
      // Tint is fixed to IconAccountColor and does not follow the color scheme.
      Icon(imageVector = Icons.Default.Check,
          contentDescription = null,
          modifier = Modifier.size(20.dp),
          tint = IconAccountColor)
  }
}

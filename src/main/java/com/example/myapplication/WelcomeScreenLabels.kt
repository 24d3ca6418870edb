/*
 * Holds the login button's label as a shared lambda that WelcomeScreen calls inside its Button.
 */
package com.example.myapplication

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * As an object property, the lambda is created once, while stringResource still resolves the text
 * on each call.
 */
internal object WelcomeScreenLabels {
  /**
   * No color is set, so the text takes the surrounding content color; the label comes from
   * R.string.btn_login.
   */
  internal val loginLabel: @Composable RowScope.() -> Unit = {
      Text(text = stringResource(R.string.btn_login),
          fontSize = 18.sp,
          fontFamily = snProFamily,
          fontWeight = FontWeight.Bold)
  }
}

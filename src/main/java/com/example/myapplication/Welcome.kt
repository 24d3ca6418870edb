/*
 * Shows the first screen: a title, a body text and two ways in, signing in through vm.login(ctx)
 * or entering as a guest through vm.enterAsGuest(). MainActivity shows it while vm.entered is
 * false and switches to the list once that flag turns true.
 */
package com.example.myapplication

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun WelcomeScreen(vm: AnimeViewModel) {
    val ctx = LocalContext.current
    Surface(Modifier.fillMaxSize()) {
        Column(Modifier.padding(32.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            // These texts come from Android string resources, which follow the device locale
            // rather than vm.strings.
            Text(stringResource(R.string.welcome_title), fontFamily = snProFamily, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineLarge)
            Spacer(Modifier.height(16.dp))
            Text(stringResource(R.string.welcome_body), textAlign = TextAlign.Center)
            Spacer(Modifier.height(32.dp))
            // The shared label lambda needs the Button's RowScope, so it is called with this as
            // its receiver.
            Button({ vm.login(ctx) }, Modifier.fillMaxWidth().height(56.dp), colors = ButtonDefaults.buttonColors(containerColor = brandBlue)) {
                WelcomeScreenLabels.loginLabel(this)
            }
            Spacer(Modifier.height(12.dp))
            // Both buttons share the full width and a 56.dp height, so they line up as a pair.
            OutlinedButton({ vm.enterAsGuest() }, Modifier.fillMaxWidth().height(56.dp)) { Text(stringResource(R.string.btn_guest)) }
        }
    }
}

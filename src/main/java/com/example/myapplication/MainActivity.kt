/*
 * Sets up the Compose UI for the activity: one AnimeViewModel, a Material theme whose primary
 * color is brandBlue in light and dark mode, and a switch on vm.entered between the welcome screen
 * and the navigation graph. Both routes get the same view model and the shared-transition scopes,
 * so their animations can link elements across screens. The update dialog sits outside that switch
 * and appears over either branch whenever vm.release is set.
 */
package com.example.myapplication

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument

class MainActivity : ComponentActivity() {
    @OptIn(ExperimentalSharedTransitionApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The factory runs only when no AnimeViewModel exists yet for this activity, so the
            // instance and its state outlive recompositions and configuration changes.
            val vm: AnimeViewModel = viewModel { AnimeViewModel(application) }
            val dark = isSystemInDarkTheme()
            MaterialTheme(colorScheme = if (dark) darkColorScheme(primary = brandBlue) else lightColorScheme(primary = brandBlue)) {
                if (!vm.entered) {
                    WelcomeScreen(vm)
                } else SharedTransitionLayout {
                    val nav = rememberNavController()
                    NavHost(nav, startDestination = "home") {
                        composable("home") { HomeScreen(nav, vm, this@SharedTransitionLayout, this) }
                        // animeId is an optional, nullable query argument: plain "add_anime" gives
                        // null, while "add_anime?animeId=42" passes "42" to AddEditScreen.
                        composable(
                            "add_anime?animeId={animeId}",
                            arguments = listOf(navArgument("animeId") { type = NavType.StringType; nullable = true }),
                        ) { AddEditScreen(it.arguments?.getString("animeId"), nav, vm, this@SharedTransitionLayout, this) }
                    }
                }
                vm.release?.let { info ->
                    AlertDialog(
                        onDismissRequest = { vm.release = null },
                        title = { Text(vm.strings.updateTitle) },
                        text = { Text(info.tagName) },
                        confirmButton = {
                            TextButton({
                                // The release is cleared before the viewer starts, so the dialog
                                // is gone on return; the APK link opens with ACTION_VIEW in
                                // whichever app handles it.
                                vm.release = null
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.apkUrl)))
                            }) { Text(vm.strings.updateButton) }
                        },
                    )
                }
            }
        }
    }
}

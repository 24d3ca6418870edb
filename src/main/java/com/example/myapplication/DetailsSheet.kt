/*
 * A bottom sheet that reads the view model's details state. It shows a spinner while loading, a
 * not-found message when loading ended without details, and otherwise the title with a copy button
 * followed by the fields and their source. Dismissing it calls closeDetails.
 */
package com.example.myapplication

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** What the details source tells of the long-pressed entry, or that it found nothing. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DetailsSheet(vm: AnimeViewModel) {
    val strings = vm.strings
    val clipboard = LocalClipboardManager.current
    // Starts false each time the sheet enters composition; the copy button sets it, and it is also
    // handed to AnimatedCopyIcon.
    val isCopied = remember { mutableStateOf(false) }
    ModalBottomSheet(vm::closeDetails) {
        Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(24.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            val d = vm.details
            // Loading is checked first, because details is null both while loading and when
            // nothing was found.
            when {
                vm.detailsLoading -> CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally))
                d == null -> Text(strings.detailsNotFound, style = MaterialTheme.typography.titleMedium)
                else -> {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(d.title, Modifier.weight(1f), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
                        // Copies the main title, not the English one.
                        IconButton({ clipboard.setText(AnnotatedString(d.title)); isCopied.value = true }) {
                            // Animates between the two icons whenever isCopied flips.
                            AnimatedContent(isCopied.value) { copied -> AnimatedCopyIcon(copied, isCopied) }
                        }
                    }
                    Text(d.englishTitle, color = MaterialTheme.colorScheme.secondary)
                    Text("${strings.typeLabel}: ${d.type} · ${strings.statusLabel}: ${d.status} · ${strings.scoreLabel}: ${d.score}")
                    Text("${strings.genresLabel}: ${d.genres.joinToString()}")
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(strings.episodesAired)
                        EpisodeCountText(d.episodesAired, brandBlue)
                        // An unknown total shows as ?, so 5 aired out of an unknown total reads 5
                        // / ?.
                        Text("/ ${d.totalEpisodes ?: "?"}")
                    }
                    // Shown only when the source gives a countdown.
                    d.nextEpisodeTimer?.let { Text(it, color = MaterialTheme.colorScheme.secondary) }
                    Text(d.description)
                    Text(d.sourceName, color = MaterialTheme.colorScheme.secondary, style = MaterialTheme.typography.labelSmall)
                }
            }
        }
    }
}

/*
 * Builds a scrollable panel showing the last sync time, the sync status and the account, then any
 * pending episode updates and a logout confirmation dialog. The last sync time is read from shared
 * preferences and reformatted each time a new sync state arrives. A local boolean state controls
 * the dialog: it is handed to the account card and to the dialog buttons, and the dialog's dismiss
 * handler clears it. Each update card's click handler calls viewModel.acceptUpdate for that
 * update.
 */
package com.example.myapplication

import android.content.Context
import android.text.format.DateFormat
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudSync
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.outlined.Movie
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// ============================================================================
//  NOTIFICATION SYNC CARD CONTENT
// ============================================================================
@Composable
internal fun ColumnScope.NotificationSyncCardContent(
    strings: UiStrings,
    isDark: Boolean,
    itemCardColor: Color,
    itemBorderColor: Color,
    viewModel: AnimeViewModel,
    panelBgColor: Color,
    syncState: State<SyncState>,
    context: Context,
    onLogout: () -> Unit
) {
    // Vertical scrolling lets the panel grow past the screen height as the update list gets
    // longer.
    Column(modifier = Modifier.padding(16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(strings.nottifHeader, modifier = Modifier.padding(start = 8.dp, top = 4.dp, bottom = 20.dp), color = if (isDark) Color.White else Color.Black, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleMedium)

        // Reading syncState.value here makes this composable recompose whenever the sync state
        // changes, which also re-keys the remember below.
        val syncStatus = syncState.value
        // Re-read the stored sync time whenever the sync state changes
        val lastSync = remember(syncStatus) {
            val prefs = context.getSharedPreferences("dropbox_prefs", Context.MODE_PRIVATE)
            val time = prefs.getLong("last_sync_time", 0L)
            // A missing key falls back to 0L, which shows the "--:--" placeholder; otherwise the
            // epoch millis are shown as a 24-hour local time, so a sync at 14:05 displays "14:05".
            if (time == 0L) "--:--" else DateFormat.format("HH:mm", time).toString()
        }
        PillCard(Icons.Default.Schedule, strings.nottifLastSyncTitle, strings.nottifLastSyncSub, itemCardColor, itemBorderColor, IconTimeColor.copy(0.15f), IconTimeColor, null, { TimeValueContent(lastSync) })
        Spacer(Modifier.height(12.dp))

        PillCard(Icons.Default.CloudSync, strings.nottifStatusTitle, strings.nottifStatusSub, itemCardColor, itemBorderColor, IconStatusColor.copy(0.15f), IconStatusColor, null, { StatusValueContent(syncState) })
        Spacer(Modifier.height(12.dp))

        // Without keys this flag survives recompositions but goes back to false if the panel
        // leaves composition.
        val showLogoutDialog = remember { mutableStateOf(false) }
        PillCard(Icons.Default.Person, strings.nottifAccountTitle, null, itemCardColor, itemBorderColor, IconAccountColor.copy(0.15f), IconAccountColor, null, { AccountValueContent(showLogoutDialog) })

        // The divider, heading and cards are skipped entirely when there are no updates.
        if (viewModel.updates.isNotEmpty()) {
            HorizontalDivider(modifier = Modifier.padding(vertical = 20.dp), color = MaterialTheme.colorScheme.outlineVariant.copy(0.3f))
            Text(strings.updatesTitle, modifier = Modifier.padding(start = 8.dp, bottom = 12.dp), color = MaterialTheme.colorScheme.secondary, style = MaterialTheme.typography.labelLarge)
            for (update in viewModel.updates) {
                Spacer(Modifier.height(8.dp))
                // For example, newEpisodes 12 and currentEpisodes 10 give a diff of 2, shown as
                // "+2 eps".
                val diff = update.newEpisodes - update.currentEpisodes
                // The click lambda is remembered per viewModel, update and context, so the card
                // gets the same instance across recompositions until one of those changes.
                PillCard(Icons.Outlined.Movie, update.title, "+$diff eps", itemCardColor, itemBorderColor, IconUpdateColor.copy(0.15f), IconUpdateColor, null, { UpdateValueContent(viewModel, update, context) }, remember(viewModel, update, context) { { viewModel.acceptUpdate(update, context) } })
            }
        }
        if (showLogoutDialog.value) {
            val titleColor = if (isDark) Color.White else Color.Black
            val textColor = if (isDark) Color.Gray else Color.Black
            // Back presses or taps outside the dialog set the flag to false, which removes the
            // dialog on the next recomposition.
            AlertDialog(onDismissRequest = remember { { showLogoutDialog.value = false } }, confirmButton = { DialogConfirmContent(onLogout, showLogoutDialog, strings) }, dismissButton = { DialogDismissContent(showLogoutDialog, strings) }, title = { DialogTitleContent(strings) }, text = { DialogTextContent(strings) }, containerColor = panelBgColor, titleContentColor = titleColor, textContentColor = textColor)
        }
    }
}

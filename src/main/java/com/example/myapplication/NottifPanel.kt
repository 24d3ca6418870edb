/*
 * Draws the list's top bar and the pieces of the notification panel it opens. The bell's badge
 * counts vm.updates, and tapping it shows a bottom sheet whose content gets the strings, colors,
 * view model, sync state, context and a logout callback. PillCard lays out each panel row, and the
 * small composables below fill its value slot or the logout dialog. The dialog pieces share one
 * showLogoutDialog flag: AccountValueContent sets it, and the dismiss and confirm buttons clear
 * it.
 */
package com.example.myapplication

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** The list's first item: its title and the bell that opens the panel. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MalistWorkspaceTopBar(vm: AnimeViewModel) {
    // The open flag lives only in this composable; the view model does not track whether the panel
    // is showing.
    val showPanel = remember { mutableStateOf(false) }
    val isDark = isSystemInDarkTheme()
    Row(Modifier.fillMaxWidth().padding(24.dp, 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(vm.strings.appTitle, Modifier.weight(1f), fontFamily = snProFamily, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineMedium)
        IconButton({ showPanel.value = true }) {
            // The badge appears only when updates exist and shows their count; for example, three
            // pending updates give "3", and with none the bell is bare.
            BadgedBox({ if (vm.updates.isNotEmpty()) Badge { Text("${vm.updates.size}") } }) { Icon(Icons.Default.Notifications, "Notifications") }
        }
    }
    if (showPanel.value) {
        // Chosen from the system dark setting; the same color is also passed to the card content
        // as its panel background.
        val panelBg = if (isDark) Color(0xFF1B1C20) else Color.White
        ModalBottomSheet({ showPanel.value = false }, containerColor = panelBg) {
            NotificationSyncCardContent(
                vm.strings, isDark, cardColor(isDark), cardBorderColor(isDark),
                vm, panelBg, vm.syncState, LocalContext.current,
            ) {
                showPanel.value = false
                vm.logout()
            }
        }
    }
}

/** A row of the panel: icon in a tinted circle, title, subtitle and a value at the end. */
@Composable
fun PillCard(
    icon: ImageVector,
    title: String,
    subtitle: String?,
    cardColor: Color,
    borderColor: Color,
    iconBackground: Color,
    iconTint: Color,
    subtitleColor: Color?,
    value: @Composable () -> Unit,
    onClick: (() -> Unit)? = null,
) {
    val shape = RoundedCornerShape(20.dp)
    Row(
        Modifier.fillMaxWidth().background(cardColor, shape).border(1.dp, borderColor, shape)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description, so screen readers skip it and read the title text.
        Box(Modifier.size(40.dp).background(iconBackground, CircleShape), contentAlignment = Alignment.Center) { Icon(icon, null, tint = iconTint) }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(title, fontWeight = FontWeight.SemiBold)
            // A null subtitle is left out entirely, and a null subtitleColor falls back to the
            // theme's secondary color.
            if (subtitle != null) Text(subtitle, color = subtitleColor ?: MaterialTheme.colorScheme.secondary, style = MaterialTheme.typography.bodySmall)
        }
        value()
    }
}

@Composable
fun TimeValueContent(lastSync: String) {
    Text(lastSync, color = IconTimeColor, fontWeight = FontWeight.Bold)
}

/** Syncing spins; done shows the check, an error the warning sign; nothing yet shows a dash. */
@Composable
fun StatusValueContent(syncState: State<SyncState>) {
    // Reading syncState.value here makes this composable recompose whenever the sync state
    // changes.
    when (syncState.value) {
        SyncState.SYNCING -> CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
        SyncState.DONE -> NottifIcons.syncedIcon(currentComposer, 0)
        SyncState.ERROR -> NottifIcons.syncFailedIcon(currentComposer, 0)
        SyncState.IDLE -> Text("—", color = MaterialTheme.colorScheme.secondary)
    }
}

/** The check when signed in to Dropbox, the cross as guest; a tap asks to log out. */
@Composable
fun AccountValueContent(showLogoutDialog: MutableState<Boolean>) {
    // Signed-in is decided only by whether a DropboxSync made for this context has a non-null
    // token.
    val signedIn = DropboxSync(LocalContext.current).token != null
    // The 36.dp circle is tinted with the account color at 10% alpha; a tap only sets the flag
    // that shows the logout dialog.
    Box(Modifier.size(36.dp).background(IconAccountColor.copy(0.1f), CircleShape).clickable { showLogoutDialog.value = true }, contentAlignment = Alignment.Center) {
        (if (signedIn) NottifIcons.signedInIcon else NottifIcons.signedOutIcon)(currentComposer, 0)
    }
}

@Composable
fun UpdateValueContent(viewModel: AnimeViewModel, update: AnimeUpdate, context: Context) {
    IconButton({ viewModel.acceptUpdate(update, context) }) { Icon(Icons.Default.Check, "Accept", tint = IconUpdateColor) }
}

@Composable
fun DialogConfirmContent(onLogout: () -> Unit, showLogoutDialog: MutableState<Boolean>, strings: UiStrings) {
    // Closes the dialog first, then calls onLogout; from the top bar, that callback closes the
    // panel and logs out.
    TextButton({ showLogoutDialog.value = false; onLogout() }) { Text(strings.logout, color = DangerRed, fontWeight = FontWeight.Bold) }
}

@Composable
fun DialogDismissContent(showLogoutDialog: MutableState<Boolean>, strings: UiStrings) {
    TextButton({ showLogoutDialog.value = false }) { CancelTextContent(strings.cancel) }
}

@Composable
fun DialogTitleContent(strings: UiStrings) {
    Text(strings.logoutTitle, fontWeight = FontWeight.Bold)
}

@Composable
fun DialogTextContent(strings: UiStrings) {
    Text(strings.logoutText)
}

/**
 * Unlike the account icons, these two carry content descriptions, so screen readers announce the
 * sync result.
 */
internal val syncedCheck = composableLambdaInstance(1, false) @Composable {
    Icon(Icons.Default.Check, "Synced", Modifier.size(20.dp), tint = IconStatusColor)
}

internal val syncFailedSign = composableLambdaInstance(2, false) @Composable {
    Icon(Icons.Default.ErrorOutline, "Sync failed", Modifier.size(20.dp), tint = DangerRed)
}

/*
 * Covers the notifications panel in two setups. PanelTest expects exactly one seeded title to be
 * offered new episodes. SyncTest signs in from the welcome screen through the stub's token call,
 * then checks three things: changes are uploaded, a failed upload shows "Sync failed" with
 * "--:--", and logging out clears the stored token.
 */
package com.example.myapplication

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PanelTest : AppTest() {
    @Test
    fun theGrownEntryIsListedInThePanelAndAcceptingItSetsItsEpisodes() {
        seed(anime("Frieren", 28), anime("Dandadan", 10), anime("Spirited Away", 0, "Movies"))
        launch()
        // Waits until a node reads exactly 1, matching the single entry the panel lists.
        waitFor("1")
        compose.onNodeWithContentDescription("Notifications").performClick()
        compose.onNodeWithText("New episodes").assertExists()
        // Only one row holds "eps". Dandadan was seen to 10, so accepting "+5 eps" brings it to
        // 15.
        assertEquals(1, compose.onAllNodesWithText("eps", substring = true).fetchSemanticsNodes().size)
        click("+5 eps")
        compose.onNodeWithText("New episodes").assertDoesNotExist()
        compose.onNodeWithText("15 ep · ★ 5/10").assertExists()
    }
}

class SyncTest : AppTest() {
    private fun loginWith(vararg anime: Anime) {
        seed(*anime, entered = false)
        launch()
        click("Log in with Dropbox")
        waitFor("My list")
    }

    private fun openPanel() {
        compose.onNodeWithContentDescription("Notifications").performClick()
        compose.waitForIdle()
    }

    @Test
    fun signedInEachChangeIsUploadedThePanelTellsWhenAndLogoutLeadsToTheWelcome() {
        loginWith(anime("Frieren"))
        compose.onNodeWithText("Frieren").performTouchInput { swipeRight() }
        // single() also requires that exactly one token was granted; its body is the uploaded list
        // JSON.
        compose.waitUntil(5000) { stub.uploads.values.single().contains("\"isFavorite\":true") }
        openPanel()
        compose.onNodeWithContentDescription("Synced").assertExists()
        // A successful sync shows a time in place of "--:--".
        compose.onNodeWithText("--:--").assertDoesNotExist()
        compose.onNode(hasClickAction() and hasAnySibling(hasText("Account"))).performClick()
        // The first tap only opens the log-out confirmation, and Cancel must keep the session.
        click("Cancel")
        compose.onNode(hasClickAction() and hasAnySibling(hasText("Account"))).performClick()
        click("Log out")
        compose.onNodeWithText("Welcome").assertIsDisplayed()
        assertNull(DropboxSync(ctx).token)
    }

    @Test
    fun aFailingUploadShowsTheError() {
        // Every upload now answers 500.
        stub.failUploads = true
        loginWith(anime("Frieren"))
        openPanel()
        compose.waitUntil(5000) { compose.onAllNodesWithContentDescription("Sync failed").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("--:--").assertExists()
    }
}

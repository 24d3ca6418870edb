/*
 * First launch shows the welcome; Continue as guest opens the list, and a relaunch in the same
 * test skips the welcome because that choice was stored.
 */
package com.example.myapplication

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import org.junit.Test

class StartTest : AppTest() {
    @Test
    fun firstRunWelcomesThenGuestOpensTheListAndLaterRunsSkipTheWelcome() {
        launch()
        compose.onNodeWithText("Welcome").assertIsDisplayed()
        compose.onNodeWithText("Log in with Dropbox").assertIsDisplayed()
        click("Continue as guest")
        compose.onNodeWithText("My list").assertIsDisplayed()

        scenario.close()
        launch()
        compose.onNodeWithText("My list").assertIsDisplayed()
    }
}

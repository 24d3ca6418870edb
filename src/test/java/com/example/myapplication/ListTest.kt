/*
 * Drives the main list through its UI: the add and edit form, the empty-title guard, search,
 * swipes, the scroll-to-top button, overscroll and the genre filter. Every test seeds first, so
 * the welcome screen is skipped and each test starts from known titles. ListMoveTest finds the
 * scrolling list as the node offering scroll-to-index.
 */
package com.example.myapplication

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class ListTest : AppTest() {
    private fun gone(text: String) = compose.onNodeWithText(text).assertDoesNotExist()

    @Test
    fun addThenEditAnEntryAndFindItAfterARestart() {
        seed()
        launch()
        compose.onNodeWithContentDescription("Add").performClick()
        compose.onNodeWithText("Title").performTextInput("Frieren")
        compose.onNodeWithText("Episodes seen").performTextInput("12")
        // Two picks from the form; the row then shows them joined by a middle dot.
        click("Series")
        click("Mystery")
        compose.onNodeWithContentDescription("Save").performClick()
        // A new entry starts at rating 0, so the row reads "12 ep · ★ 0/10"; waitFor covers the
        // save finishing.
        waitFor("12 ep · ★ 0/10")
        compose.onNodeWithText("Series · Mystery").assertIsDisplayed()

        click("Frieren")
        compose.onNodeWithText("12").performTextReplacement("20")
        compose.onNodeWithContentDescription("Save").performClick()
        waitFor("20 ep · ★ 0/10")

        // Relaunching proves the edit was stored, not just held in memory.
        scenario.close()
        launch()
        compose.onNodeWithText("20 ep · ★ 0/10").assertIsDisplayed()
    }

    @Test
    fun anEmptyTitleShowsTheToastAndSavesNothing() {
        seed()
        launch()
        compose.onNodeWithContentDescription("Add").performClick()
        compose.onNodeWithText("Episodes seen").performTextInput("3")
        compose.onNodeWithContentDescription("Save").performClick()
        assertEquals("Enter a title", ShadowToast.getTextOfLatestToast())
        // The file still holds the empty list seed wrote, so nothing was saved.
        assertEquals("[]", java.io.File(ctx.filesDir, "anime_list.json").readText())
    }

    @Test
    fun searchFiltersByTitleItsImeActionTrimsAndClosingClearsIt() {
        seed(anime("Frieren"), anime("Dandadan"))
        launch()
        compose.onNodeWithContentDescription("Search").performClick()
        compose.onNodeWithText("Search by title").performTextInput(" DAN ")
        // Before the IME action the query keeps its spaces and Dandadan is not shown. After it,
        // the trimmed, case-blind "DAN" matches Dandadan only.
        gone("Dandadan")
        compose.onNodeWithText(" DAN ").performImeAction()
        compose.onNodeWithText("Dandadan").assertIsDisplayed()
        gone("Frieren")
        // Tapping Search again closes the field and clears the query, so Frieren comes back.
        compose.onNodeWithContentDescription("Search").performClick()
        compose.onNodeWithText("Frieren").assertIsDisplayed()
    }

    @Test
    fun swipeRightMarksAFavouriteAndSwipeLeftDeletesAfterTheDialog() {
        seed(anime("Frieren"), anime("Dandadan"))
        launch()
        compose.onNodeWithText("Frieren").performTouchInput { swipeRight() }
        compose.onNodeWithContentDescription("Favourite").assertIsDisplayed()
        compose.onNodeWithText("Dandadan").performTouchInput { swipeLeft() }
        // Cancel keeps the entry, so a second swipe must bring the dialog back.
        click("Cancel")
        compose.onNodeWithText("Dandadan").performTouchInput { swipeLeft() }
        click("Delete")
        gone("Dandadan")
        compose.onNodeWithText("Frieren").assertIsDisplayed()
        // Nobody signed in, so no change reached the stub as an upload.
        assertTrue("a guest uploads nothing", stub.uploads.isEmpty())
    }
}

class ListMoveTest : AppTest() {
    private val list get() = compose.onNode(hasScrollToIndexAction())
    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    @Test
    fun theScrollToTopButtonShowsOnceScrolledAndBringsTheListBack() {
        // Twelve entries let index 10 scroll the header away, which makes the button appear.
        seed(*Array(12) { anime("Title $it") })
        launch()
        compose.onNodeWithTag("scrollTop").assertDoesNotExist()
        list.performScrollToIndex(10)
        compose.onNodeWithTag("scrollTop").performClick()
        compose.onNodeWithText("My list").assertIsDisplayed()
        compose.onNodeWithTag("scrollTop").assertDoesNotExist()
    }

    @Test
    fun theListStretchesPastItsTopAndSpringsBack() {
        seed(anime("Frieren"))
        launch()
        val rest = top("My list")
        // A 400 px downward drag at the top must lower the header by more than 20 px. After
        // release and 2000 ms of the compose clock, it settles within half a pixel of its rest
        // position.
        list.performTouchInput { down(center); moveBy(Offset(0f, 400f)) }
        assertTrue(top("My list") > rest + 20f)
        list.performTouchInput { up() }
        compose.mainClock.advanceTimeBy(2000)
        assertEquals(rest, top("My list"), 0.5f)
    }

    @Test
    fun aGenreNarrowsTheListToItsCategoryAndClearingItBringsAllBack() {
        seed(anime("Frieren", 1, "Anime", "Fantasy"), anime("Dandadan", 1, "Anime", "Comedy"), anime("Spirited Away", 1, "Movies", "Family"))
        launch()
        compose.onNodeWithContentDescription("Filter").performClick()
        click("Anime")
        click("Fantasy")
        click("Apply")
        compose.onNodeWithText("Apply").assertDoesNotExist()
        compose.onNodeWithText("Frieren").assertIsDisplayed()
        compose.onNodeWithText("Dandadan").assertDoesNotExist()

        compose.onNodeWithContentDescription("Filter").performClick()
        // No Apply this time: the picks already narrow the list. Tapping Family again clears the
        // genre, and all titles return.
        click("Movies")
        click("Family")
        compose.onNodeWithText("Frieren").assertDoesNotExist()
        click("Family")
        compose.onNodeWithText("Dandadan").assertExists()
        compose.onNodeWithText("Frieren").assertExists()
    }
}

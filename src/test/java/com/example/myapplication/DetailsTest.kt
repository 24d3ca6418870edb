/*
 * Covers the details sheet opened by long-pressing a list entry, and the parsing behind it. The UI
 * tests wait for the source's name: AniList by default, or Shikimori under a Russian locale. They
 * then check fields the stub catalogue supplies. RepositoryParsingTest has no AppTest base, so it
 * starts its own StubServer and calls AnimeRepository.fetchDetails directly.
 */
package com.example.myapplication

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.annotation.Config
import stubs.StubServer

class DetailsTest : AppTest() {
    /**
     * Long-presses the entry, then waits up to 5 s for a text that appears once the sheet has
     * loaded.
     */
    private fun details(title: String, shows: String) {
        compose.onNodeWithText(title).performTouchInput { longClick() }
        waitFor(shows)
    }

    @Test
    fun aLongPressShowsTheDetailsFromAniListAndCopiesTheTitle() {
        seed(anime("frieren"))
        launch()
        details("frieren", "AniList")
        compose.onNodeWithText("Frieren: Beyond Journey's End").assertIsDisplayed()
        compose.onNodeWithText("Type: TV · Status: FINISHED · Score: 9.3").assertIsDisplayed()
        compose.onNodeWithText("28").assertIsDisplayed()
        // The only clickable node beside the shown title; clicking it must put that title on the
        // clipboard.
        compose.onNode(hasClickAction() and hasAnySibling(hasText("Frieren: Beyond Journey's End"))).performClick()
        val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Frieren: Beyond Journey's End", clipboard.primaryClip!!.getItemAt(0).text)
    }

    /**
     * The ru qualifier switches the app to Russian, and the sheet then names Shikimori; width and
     * height fix a phone-sized screen.
     */
    @Test
    @Config(qualifiers = "ru-w411dp-h891dp")
    fun inRussianTheDetailsComeFromShikimori() {
        seed(anime("Dandadan"))
        launch()
        details("Dandadan", "Shikimori")
        compose.onNodeWithText("Дандадан").assertIsDisplayed()
        compose.onNodeWithText("Момо верит в призраков.").assertIsDisplayed()
    }

    @Test
    fun aTitleNoSourceKnowsShowsTheMessage() {
        seed(anime("Unknown Title"))
        launch()
        details("Unknown Title", "Nothing found for this title")
        compose.onNodeWithText("Nothing found for this title").assertIsDisplayed()
    }
}

class RepositoryParsingTest {
    @Test
    fun statusScoreTagsAndTheAiredCountAreReadAsTheSourcesMeanThem() = runBlocking {
        val stub = StubServer().start()
        try {
            // Edits the in-memory catalogue before any request, so the Frieren lookup gets this
            // status and the test sees its underscores turned into spaces.
            stub.catalogue[0].asJsonObject.addProperty("status_en", "NOT_YET_RELEASED")
            val repository = AnimeRepository()
            assertEquals("NOT YET RELEASED", repository.fetchDetails("Frieren", AppLanguage.EN)!!.status)
            assertEquals("The elf mage Frieren looks back.\nA new journey begins.", repository.fetchDetails("Frieren", AppLanguage.EN)!!.description)

            val en = repository.fetchDetails("Dandadan", AppLanguage.EN)!!
            assertEquals(listOf(15, 24), listOf(en.episodesAired, en.totalEpisodes))
            assertEquals(8.6, en.score, 0.0)
            assertEquals("Ep 16 in 1 days", en.nextEpisodeTimer)

            val ru = repository.fetchDetails("Dandadan", AppLanguage.RU)!!
            assertEquals(listOf("Ongoing", "Момо верит в призраков.", "TV"), listOf(ru.status, ru.description, ru.type))
            assertEquals("Описание отсутствует.", repository.fetchDetails("Spirited", AppLanguage.RU)!!.description)
            // A title no source matches gives null, not an empty result.
            assertNull(repository.fetchDetails("No such title", AppLanguage.RU))
        } finally {
            stub.stop()
        }
    }
}

/*
 * Base for the Robolectric UI tests: each test gets a fresh stub server, writes the app's stored
 * state with seed, then calls launch and drives the screen with click and waitFor. Compose lookups
 * only find content after launch has started the activity. stop closes the lateinit scenario, so
 * every test of a subclass must call launch.
 */
package com.example.myapplication

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import java.io.File
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

/** Starts the stub server, then MainActivity as a user would, and drives it by its texts. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    lateinit var stub: StubServer
    lateinit var scenario: ActivityScenario<MainActivity>

    /** No release to offer unless a test brings one back. */
    @Before
    fun startStub() {
        stub = StubServer().start().apply { release = null }
    }

    @After
    fun stop() {
        scenario.close()
        stub.stop()
    }

    val ctx: Context get() = ApplicationProvider.getApplicationContext()

    /** A list already stored, past the welcome screen unless told otherwise. */
    fun seed(vararg anime: Anime, entered: Boolean = true) {
        // Must run before launch, because the activity reads this file and the flag as it starts;
        // seed() with no titles writes "[]".
        File(ctx.filesDir, "anime_list.json").writeText(Gson().toJson(anime.toList()))
        // commit writes synchronously, so the flag is on disk before the activity starts.
        ctx.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putBoolean("entered", entered).commit()
    }

    /**
     * The fixed 5 shows on rows as "★ 5/10". Because tags is the last vararg, giving tags means
     * writing out episodes and category too, as ListMoveTest does.
     */
    fun anime(title: String, episodes: Int = 1, category: String = "Anime", vararg tags: String) =
        Anime(title, title, episodes, 5, null, tags.toList(), category)

    fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
    }

    fun click(text: String) {
        compose.onNodeWithText(text).performClick()
        compose.waitForIdle()
    }

    /**
     * Polls for up to 5000 ms until at least one node's whole text equals the argument.
     */
    fun waitFor(text: String) = compose.waitUntil(5000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
}

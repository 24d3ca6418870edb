/*
 * Drives MainActivity from the steps property and saves the resulting screen, asserting nothing.
 * Each step picks one node by exact text or content description, so a step naming a text shown
 * twice fails the lookup.
 */
package com.example.myapplication

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import java.io.File
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not part of the test suite): MainActivity under Robolectric with
 * the stub server. The steps of -Dsteps="A,~B,C=text" run in order: tap the node whose text or
 * description is A, long-press B, type text into C. Then the screen is written to
 * target/screen.png and its texts are printed.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start : AppTest() {
    @Test
    fun start() {
        stub.release = File("stubs/release.json").readText()
        launch()
        // With no steps property the list is empty and only the first screen is captured; blank
        // items from doubled commas are dropped.
        for (step in System.getProperty("steps", "").split(',').filter { it.isNotBlank() }) {
            // "Title=Frieren" targets Title and types Frieren; because '=' is tested first, "~B=x"
            // types rather than long-presses.
            val target = step.substringBefore('=').removePrefix("~")
            val node = compose.onNode(hasText(target) or hasContentDescription(target))
            when {
                '=' in step -> node.performTextInput(step.substringAfter('='))
                step.startsWith("~") -> node.performTouchInput { longClick() }
                else -> node.performClick()
            }
            // The clock advance finishes animations, and the real sleep gives stub requests time
            // to answer.
            compose.mainClock.advanceTimeBy(1000)
            Thread.sleep(500)
            compose.waitForIdle()
        }
        val image = compose.onAllNodes(isRoot()).onFirst().captureToImage().asAndroidBitmap()
        File("target/screen.png").outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
        println("Screen (target/screen.png):\n" + texts.joinToString("\n") { "  $it" })
    }
}

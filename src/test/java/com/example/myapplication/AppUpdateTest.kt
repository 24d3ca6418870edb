/*
 * Checks the update offer. With release.json served as the latest release, the dialog names v1.1
 * and Download opens the APK link. With release left null, the call answers 404 and no dialog
 * appears.
 */
package com.example.myapplication

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.onNodeWithText
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AppUpdateTest : AppTest() {
    @Test
    fun aNewerReleaseOffersItsApk() {
        stub.release = File("stubs/release.json").readText()
        seed()
        launch()
        waitFor("v1.1")
        click("Download")
        val intent = shadowOf(ctx as Application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://github.com/exampledev/app/releases/download/v1.1/app-release.apk", intent.dataString)
    }

    @Test
    fun noDialogWhenTheCallFails() {
        seed()
        launch()
        // No text appears on failure, so a fixed sleep gives the request time to finish.
        Thread.sleep(1000)
        compose.waitForIdle()
        compose.onNodeWithText("Update available").assertDoesNotExist()
    }
}

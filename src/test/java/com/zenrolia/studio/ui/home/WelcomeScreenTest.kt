/*
 * Checks onboarding. The stack is reset to the welcome screen while onboarded is still false.
 * Tapping Get started must then set onboarded in SettingsStore and put the default tabs screen on
 * top, whose Home tab shows New project.
 */
package com.zenrolia.studio.ui.home

import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.Screen
import com.zenrolia.studio.ui.ScreenTestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WelcomeScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun getStartedMarksOnboardedAndOpensTheTabs() {
        ScreenTestHost.setUp(rule.activity)
        Nav.resetTo(Screen.Welcome)
        rule.activity.setContent { ScreenTestHost.NavHost() }
        rule.onNodeWithText("Edit anything. Free forever.\nNo watermark.").assertExists()
        assertFalse(SettingsStore.value.onboarded)
        ScreenTestHost.shot(rule, "welcome.png")
        rule.onNodeWithText("Get started").performClick()
        // Lets the click's settings write and navigation settle before they are checked.
        rule.waitForIdle()
        assertTrue(SettingsStore.value.onboarded)
        // Screen.Tabs() is compared by equality, so the top must match a Tabs screen built with
        // its default arguments.
        assertEquals(Screen.Tabs(), Nav.top)
        rule.onNodeWithText("New project").assertExists()
    }
}

/*
 * Drives three settings dialogs that take typed text (the custom accent hex field, the PIN pair
 * and the pasted theme JSON) and checks what each one stores in SettingsStore. Each test replaces
 * MainActivity's content with one screen, types and clicks by visible label, then reads the store
 * through the s getter. Because the rule launches the activity before init runs, init can hand
 * SettingsStore the live activity.
 */
package com.zenrolia.studio.ui.settings

import androidx.activity.compose.setContent
import android.app.Application
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.ui.theme.ColorSource
import com.zenrolia.studio.ui.theme.ThemeMode
import com.zenrolia.studio.ui.theme.WakeTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The settings dialogs with text fields. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// No window size qualifier: with one, a text field in a dialog never lets Compose idle (robolectric#8460).
@Config(application = Application::class)
class SettingsDialogsTest {
    /**
     * The rule starts MainActivity before each test, but every test replaces its content, so only
     * the activity and its context are used.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * SettingsStore is set up on the launched activity before any dialog reads it or writes to it.
     */
    @Before
    fun init() = SettingsStore.init(rule.activity)

    /**
     * A getter rather than a stored val, so each assertion reads the store's current value and not
     * a copy taken when the class was built.
     */
    private val s get() = SettingsStore.value

    @Test
    fun customAccentFromAHexCode() {
        rule.activity.setContent { WakeTheme { SettingsPageScreen("appearance") } }
        rule.onNodeWithText("Custom").performScrollTo().performClick()
        // Replacement rather than input clears whatever the Hex field already holds, so the field
        // ends as exactly #123456.
        rule.onNodeWithText("Hex").performTextReplacement("#123456")
        rule.onNodeWithText("Apply").performClick()
        assertEquals(ColorSource.Seed, s.appearance.theme.source)
        // #123456 with full alpha is 0xFF123456; that literal is a Long above Int.MAX_VALUE, and
        // toInt wraps it to the negative Int that the store holds.
        assertEquals(0xFF123456.toInt(), s.appearance.theme.seed)
        assertEquals("Custom", s.appearance.theme.name)
    }

    @Test
    fun privacyPinLockAndRemoval() {
        rule.activity.setContent { WakeTheme { SettingsPageScreen("privacy") } }
        rule.onNodeWithText("Set a PIN").performClick()
        // The PIN is typed as 12a34 but stored as 1234, so the PIN field keeps only digits, and
        // the confirm field's 1234 then matches.
        rule.onNodeWithText("PIN").performTextInput("12a34")
        rule.onNodeWithText("Confirm PIN").performTextInput("1234")
        rule.onNodeWithText("Set").performClick()
        assertEquals("1234", s.privacy.pin)
        // The app lock is turned on only after a PIN exists, so that the removal below can show
        // the lock going with the PIN.
        rule.onNodeWithText("Lock Wake").performClick()
        assertTrue(s.privacy.appLock)
        rule.onNodeWithText("Remove PIN").performClick()
        // Without a screen lock on the device, the lock goes with the PIN.
        assertNull(s.privacy.pin)
        assertFalse(s.privacy.appLock)
    }

    @Test
    fun themesGalleryAppliesPastedText() {
        rule.activity.setContent { WakeTheme { ThemesGalleryScreen() } }
        rule.onNodeWithContentDescription("More").performClick()
        rule.onNodeWithText("Paste JSON").performClick()
        // The JSON carries mode, source and name, and the assertions check that the first two
        // reach the stored theme.
        rule.onNodeWithText("Preview text").performTextInput("""{"mode":"Light","source":"Classic","name":"Classic"}""")
        rule.onNodeWithText("Apply").performClick()
        assertEquals(ThemeMode.Light, s.appearance.theme.mode)
        assertEquals(ColorSource.Classic, s.appearance.theme.source)
    }
}

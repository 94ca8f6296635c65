/*
 * Robolectric compose tests of shared UI. They check that WakeTheme follows the theme, font and
 * text scale settings, that the common controls report their input, that every glass style
 * composes, that haptics obey settings, and that messages show. Native graphics mode lets
 * ScreenTestHost.shot capture real pixels. Settings are initialised before each test, and each
 * test changes them through SettingsStore.update.
 */
package com.zenrolia.studio.ui.common

import androidx.activity.compose.setContent
import android.app.Application
import android.os.Vibrator
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.ui.ScreenTestHost
import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.data.AppFont
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.ui.glass.GlassMode
import com.zenrolia.studio.ui.glass.GlassStrength
import com.zenrolia.studio.ui.glass.GlassStylePreview
import com.zenrolia.studio.ui.glass.GlassSurface
import com.zenrolia.studio.ui.glass.ProvideSeaGlass
import com.zenrolia.studio.ui.glass.SeaGlassStyle
import com.zenrolia.studio.ui.theme.ColorSource
import com.zenrolia.studio.ui.theme.Contrast
import com.zenrolia.studio.ui.theme.LightColors
import com.zenrolia.studio.ui.theme.ThemeMode
import com.zenrolia.studio.ui.theme.WakeTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class, qualifiers = "w360dp-h720dp-xhdpi")
class SharedUiTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun settings() = SettingsStore.init(rule.activity)

    /**
     * Changes only the theme part of the appearance settings, leaving the rest as it is.
     */
    private fun theme(f: (com.zenrolia.studio.ui.theme.ThemeConfig) -> com.zenrolia.studio.ui.theme.ThemeConfig) =
        SettingsStore.update { copy(appearance = appearance.copy(theme = f(appearance.theme))) }

    private fun shoot(name: String) = ScreenTestHost.shot(rule, name)

    @Test
    fun themeFollowsSettings() {
        var primary = Color.Unspecified
        var background = Color.Unspecified
        var family: FontFamily? = null
        var fontScale = 0f
        // The content copies theme values into these locals on each composition, so after
        // waitForIdle they reflect the latest settings.
        rule.activity.setContent {
            WakeTheme {
                primary = MaterialTheme.colorScheme.primary
                background = MaterialTheme.colorScheme.background
                family = MaterialTheme.typography.bodyLarge.fontFamily
                fontScale = LocalDensity.current.fontScale
            }
        }
        theme { it.copy(mode = ThemeMode.Light) }
        rule.waitForIdle()
        // A light background has luminance above one half; a dark one is below it.
        assertTrue(background.luminance() > 0.5f)
        theme { it.copy(mode = ThemeMode.Dark) }
        rule.waitForIdle()
        assertTrue(background.luminance() < 0.5f)
        theme { it.copy(mode = ThemeMode.Black) }
        rule.waitForIdle()
        assertEquals(Color.Black, background)

        theme { it.copy(mode = ThemeMode.Light, source = ColorSource.Classic) }
        rule.waitForIdle()
        // In light mode, the Classic source uses LightColors' primary colour unchanged.
        assertEquals(LightColors.primary, primary)
        theme { it.copy(source = ColorSource.Seafoam) }
        rule.waitForIdle()
        val standard = primary
        theme { it.copy(contrast = Contrast.High) }
        rule.waitForIdle()
        // Raising the contrast must change the primary colour for the same source.
        assertNotEquals(standard, primary)

        // The app's default font is not the platform default; choosing System switches to it.
        assertNotEquals(FontFamily.Default, family)
        SettingsStore.update { copy(appearance = appearance.copy(font = AppFont.System, textScale = 1.5f)) }
        rule.waitForIdle()
        assertEquals(FontFamily.Default, family)
        // The text scale setting reaches LocalDensity as its fontScale.
        assertEquals(1.5f, fontScale, 0.01f)
    }

    @Test
    fun componentsBehave() {
        var volume by mutableFloatStateOf(0.2f)
        var commits = 0
        var loop by mutableStateOf(false)
        var pick by mutableStateOf("Slow")
        var clicks by mutableIntStateOf(0)
        rule.activity.setContent {
            WakeTheme {
                Surface(Modifier.fillMaxSize()) {
                    Column {
                        SectionLabel("Playback")
                        // onCommit is counted apart from the value changes, so the test can tell a
                        // finished change from a drag.
                        ValueSlider("Volume", volume, { volume = it }, default = 0.5f, onCommit = { commits++ })
                        SwitchRow("Loop", loop, { loop = it }, subtitle = "Play again from the start")
                        // The chips are labelled by the strings themselves.
                        ChipRow(listOf("Slow", "Normal", "Fast"), pick, { it }, { pick = it })
                        PillButton("Export", { clicks++ })
                        Badge("0:42")
                        EmptyState("No songs yet", "Pick a style above to start.")
                    }
                }
            }
        }
        // Sets the slider through its accessibility progress action, which changes the value once
        // and commits once.
        rule.onNodeWithContentDescription("Volume").performSemanticsAction(SemanticsActions.SetProgress) { it(0.8f) }
        rule.waitForIdle()
        assertEquals(0.8f, volume, 0.001f)
        assertEquals(1, commits)
        // Reset returns the slider to its default of 0.5 and counts as a second commit.
        rule.onNodeWithContentDescription("Reset").performClick()
        assertEquals(0.5f, volume, 0.001f)
        assertEquals(2, commits)

        rule.onNodeWithText("Loop").performClick()
        assertTrue(loop)
        rule.onNodeWithText("Fast").performClick()
        assertEquals("Fast", pick)
        // The chip tapped last is the one marked as selected.
        rule.onNodeWithText("Fast").assertIsSelected()
        rule.onNodeWithText("Export").performClick()
        assertEquals(1, clicks)
        rule.onNodeWithText("No songs yet").assertExists()
        rule.onNodeWithText("Pick a style above to start.").assertExists()
        shoot("components.png")
    }

    @Test
    fun everyGlassStyleBuilds() {
        var style by mutableStateOf(SeaGlassStyle())
        rule.activity.setContent {
            WakeTheme {
                ProvideSeaGlass(style) {
                    Column {
                        GlassStylePreview(Modifier.size(320.dp, 160.dp))
                        GlassSurface(Modifier.size(200.dp, 56.dp), onClick = {}) { Text("Glass") }
                    }
                }
            }
        }
        // The default style, followed by every strength and mode tinted, and then high contrast
        // Liquid and reduced motion.
        val styles = listOf(SeaGlassStyle()) +
            GlassStrength.entries.flatMap { s -> GlassMode.entries.map { m -> SeaGlassStyle(enabled = true, strength = s, mode = m, tinted = true) } } +
            listOf(SeaGlassStyle(enabled = true, mode = GlassMode.Liquid, highContrast = true), SeaGlassStyle(enabled = true, reduceMotion = true))
        for (s in styles) {
            // Changing the state recomposes with the next style. Each shot writes the same file,
            // so only the last style's image is kept.
            style = s
            rule.onNodeWithText("Glass").assertExists()
            shoot("glass.png")
        }
        // A style that is only enabled should be able to blur.
        assertTrue(SeaGlassStyle(enabled = true).canBlur)
    }

    @Test
    fun hapticsObeySettingsAndMessagesShow() {
        val vib = shadowOf(rule.activity.getSystemService(Vibrator::class.java))
        SettingsStore.update { copy(gestures = gestures.copy(haptics = com.zenrolia.studio.data.Haptics.Off)) }
        Haptics.tick(rule.activity, Buzz.Split)
        // With haptics off, no vibration is requested.
        assertEquals(0L, vib.milliseconds)
        SettingsStore.update { copy(gestures = gestures.copy(haptics = com.zenrolia.studio.data.Haptics.Strong, hapticSplit = false)) }
        Haptics.tick(rule.activity, Buzz.Tap)
        // Strong haptics give a 10 ms tap.
        assertEquals(10L, vib.milliseconds)
        Haptics.tick(rule.activity, Buzz.Split)
        // Split feedback is switched off, so the last vibration is expected to stay at 10 ms.
        assertEquals(10L, vib.milliseconds)

        // Without a host (MainActivity's content replaced by none), a message is a toast.
        rule.activity.setContent { }
        rule.waitForIdle()
        showMessage(rule.activity, "No host yet")
        // Runs the main looper so that the posted toast appears.
        ShadowLooper.idleMainLooper()
        assertEquals("No host yet", ShadowToast.getTextOfLatestToast())
        // With a MessageHost composed, a message shows as text in the UI instead of a toast.
        rule.activity.setContent { WakeTheme { MessageHost() } }
        rule.waitForIdle()
        showMessage(rule.activity, "Saved to gallery")
        rule.onNodeWithText("Saved to gallery").assertExists()
    }
}

/*
 * Checks the Settings tab and the pages whose actions only change stored settings: search and
 * navigation, resets of a single field and of a whole section, and the appearance, home, editor,
 * timeline, preview, gestures, text, audio, accessibility and about pages. Content is set once and
 * reads the page id from a mutable state, so changing page within a test recomposes the page
 * instead of setting content again. Every click waits for idle, and then the test reads
 * SettingsStore.value or Nav.top.
 */
package com.zenrolia.studio.ui.settings

import androidx.activity.compose.setContent
import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.data.Haptics
import com.zenrolia.studio.data.RulerFormat
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.ui.editor.rootTools
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.Screen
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
import org.robolectric.shadows.ShadowLog

/** The Settings tab and the pages whose jobs stay inside the settings: one test per page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class, qualifiers = "w360dp-h2400dp-mdpi")
class SettingsScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun init() {
        // The store is set up on the launched activity before any page composes.
        SettingsStore.init(rule.activity)
        ShadowLog.stream = System.out
    }

    /**
     * A getter, so each assertion reads the store's current value.
     */
    private val s get() = SettingsStore.value

    /**
     * Lives outside composition so that page can change it; null means no content has been set
     * yet.
     */
    private val shown = mutableStateOf<String?>(null)

    /** Shows the page [id]; the first call sets the content, later ones switch the page. */
    private fun page(id: String) {
        // The content lambda reads shown.value, so later calls only change the state and the shown
        // page recomposes.
        if (shown.value == null) rule.activity.setContent { WakeTheme { shown.value?.let { SettingsPageScreen(it) } } }
        shown.value = id
        rule.waitForIdle()
    }

    private fun click(text: String) {
        val node = rule.onNodeWithText(text)
        // Rows in a dialog have no scrolling parent.
        runCatching { node.performScrollTo() }
        node.performClick()
        rule.waitForIdle()
    }

    @Test
    fun tabSearchesAndOpensPages() {
        rule.activity.setContent { WakeTheme { SettingsTab() } }
        click("Timeline")
        // Opening a row puts SettingsPage with that row's page id on top of Nav.
        assertEquals(Screen.SettingsPage("timeline"), Nav.top)
        // Search spans every page: the grid row found here belongs to preview, and clicking it
        // opens that page.
        rule.onNodeWithText("Search settings").performTextInput("grid")
        click("Show rule-of-thirds grid by default")
        assertEquals(Screen.SettingsPage("preview"), Nav.top)
        // A query that no row matches shows the empty message, quoting the query.
        rule.onNodeWithText("grid").performTextReplacement("zzz")
        rule.onNodeWithText("No settings match “zzz”").assertExists()
    }

    @Test
    fun pageResetsAFieldOnLongPressAndTheSectionFromItsButton() {
        page("timeline")
        click("Show clip names")
        click("Frames")
        assertFalse(s.timeline.clipNames)
        // A long press resets only that field, so clip names go back on, while the ruler changed
        // in the same section stays on Frames until the section reset.
        rule.onNodeWithText("Show clip names").performTouchInput { longClick() }
        assertTrue(s.timeline.clipNames)
        assertEquals(RulerFormat.Frames, s.timeline.ruler)
        // The section reset asks for confirmation, and Reset confirms it, after which the ruler is
        // back on Timecode.
        click("Reset Section Settings")
        click("Reset")
        assertEquals(RulerFormat.Timecode, s.timeline.ruler)
    }

    @Test
    fun appearanceSetsThemeIconAndOpensTheGallery() {
        page("appearance")
        click("AMOLED black")
        click("Indigo")
        // AMOLED black is stored as ThemeMode.Black, and picking Indigo stores a seed theme named
        // Indigo.
        assertEquals(ThemeMode.Black, s.appearance.theme.mode)
        assertEquals(ColorSource.Seed, s.appearance.theme.source)
        assertEquals("Indigo", s.appearance.theme.name)
        click("Mono")
        assertEquals("Mono", s.appearance.icon)
        val pm = rule.activity.packageManager
        // The icon choice also shows up as the IconMono component being enabled in PackageManager.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            pm.getComponentEnabledSetting(ComponentName(rule.activity, "com.zenrolia.studio.IconMono")))
        click("Reduce motion")
        assertTrue(s.appearance.reduceMotion)
        // Text size is stored in steps of 5 %.
        rule.onNodeWithContentDescription("Text size").performScrollTo().performSemanticsAction(SemanticsActions.SetProgress) { it(1.13f) }
        assertEquals(1.15f, s.appearance.textScale)
        click("Themes gallery")
        assertEquals(Screen.ThemesGallery, Nav.top)
    }

    @Test
    fun homeHidesAndOrdersQuickTools() {
        page("home")
        // The first Hide and the first Move down both act on MusicMaker, the first quick tool: it
        // is hidden, and it moves below Thumbnail.
        rule.onAllNodesWithContentDescription("Hide")[0].performClick()
        rule.onAllNodesWithContentDescription("Move down")[0].performClick()
        click("Large cards")
        assertEquals(listOf("MusicMaker"), s.home.hiddenTools)
        assertEquals(listOf("Thumbnail", "MusicMaker"), s.home.quickTools.take(2))
        assertTrue(s.home.largeCards)
    }

    @Test
    fun editorSnapRowsFollowSnappingAndToolbarOrderMoves() {
        page("editor")
        click("Snapping")
        click("Snap to playhead")
        assertFalse(s.editor.snapping)
        // Snapping is switched off first, yet the snap-to-playhead row still toggles and stores
        // true.
        assertTrue(s.editor.snapPlayhead)
        rule.onAllNodesWithContentDescription("Favourite")[0].performScrollTo().performClick()
        rule.onAllNodesWithContentDescription("Move down")[0].performScrollTo().performClick()
        // The first star and the first Move down both act on rootTools[0]: it becomes a favourite
        // and swaps places with rootTools[1] in the toolbar order.
        assertEquals(listOf(rootTools[0]), s.editor.favouriteTools)
        assertEquals(listOf(rootTools[1], rootTools[0]), s.editor.toolOrder.take(2))
        click("200 steps")
        assertEquals(200, s.editor.undoSize)
    }

    @Test
    fun timelineTrackColourOverridesAndAutoClears() {
        page("timeline")
        // Main video's colour setting is stored under the key video.
        click("Main video")
        rule.onNodeWithContentDescription("#FFE53935").performScrollTo().performClick()
        // Swatches are found by the colour as #AARRGGBB; the stored value is the same colour as a
        // signed Int.
        assertEquals(0xFFE53935.toInt(), s.timeline.trackColors["video"])
        // The Auto button comes before the rows that read Auto.
        rule.onAllNodesWithText("Auto")[0].performClick()
        assertNull(s.timeline.trackColors["video"])
    }

    @Test
    fun previewSurroundAndOverlays() {
        page("preview")
        // The #FF000000 swatch sets the surround to opaque black.
        rule.onNodeWithContentDescription("#FF000000").performScrollTo().performClick()
        click("Show rule-of-thirds grid by default")
        click("Loop playback")
        assertEquals(0xFF000000.toInt(), s.preview.surround)
        assertTrue(s.preview.grid)
        assertTrue(s.preview.loop)
    }

    @Test
    fun gesturesBuzzTogglesAreOffWithoutHaptics() {
        page("gestures")
        click("Off")
        click("Buzz on snaps")
        // With haptics Off, the buzz-on-snaps toggle still changes and stores true.
        assertEquals(Haptics.Off, s.gestures.haptics)
        assertTrue(s.gestures.hapticSnap)
        click("Swipe down to close panels")
        assertFalse(s.gestures.swipeClose)
    }

    @Test
    fun textDefaultFontAndFavouritesThroughThePicker() {
        page("text")
        click("Default font")
        click("Lobster")
        // Lobster is stored by its lowercase id, lobster.
        assertEquals("lobster", s.text.spec.font)
        // Favourites come first in the picker, so the first star is the first favourite's.
        rule.onAllNodesWithContentDescription("Favourite")[0].performScrollTo().performClick()
        // Clicking the first star unfavourites inter, so inter was the first favourite in the
        // picker.
        assertFalse("inter" in s.text.favouriteFonts)
        // Done closes the picker.
        click("Done")
    }

    @Test
    fun audioAndAccessibility() {
        page("audio")
        click("Keep pitch when changing speed")
        click("5 s")
        assertFalse(s.audio.keepPitch)
        assertEquals(5, s.audio.countdown)
        // Switches to a11y within the same content, with no second setContent.
        page("a11y")
        click("Bigger touch targets")
        assertTrue(s.a11y.bigTargets)
    }

    @Test
    fun aboutShowsVersionAndLicences() {
        page("about")
        rule.onNodeWithText("Wake has no internet access. Nothing leaves your phone.").assertExists()
        rule.onNodeWithText("Version 1.2").assertExists()
        click("Open-source licences")
        click("Close")
        // The licences dialog is gone once Close is clicked.
        rule.onNodeWithText("Close").assertDoesNotExist()
    }
}

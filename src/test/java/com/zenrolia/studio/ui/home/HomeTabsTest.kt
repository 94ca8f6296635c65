/*
 * Exercises the home shell through ScreenTestHost.NavHost: tab switching with its own back
 * history, the theme menu, new projects in preset and custom aspect ratios, and saving an editor
 * project as a template. Nav is a shared object. Tests read Nav.top and Nav.currentTab to learn
 * where the UI went, and call Nav.pop to leave the editor. pickBlankAndCreate is the common step:
 * it finishes the picker a format button opened and returns the new project's id, which is then
 * loaded from ProjectStore.
 */
package com.zenrolia.studio.ui.home

import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.Templates
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.Screen
import com.zenrolia.studio.ui.ScreenTestHost
import com.zenrolia.studio.ui.Tab
import com.zenrolia.studio.ui.theme.ThemeMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// No window size qualifier: with one, a text field in a dialog never lets Compose idle (robolectric#8460).
class HomeTabsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before fun setUp() = ScreenTestHost.setUp(rule.activity)

    @Test
    fun tabBarSwitchesTabsAndBackWalksTheHistory() {
        rule.activity.setContent { ScreenTestHost.NavHost() }
        rule.onNodeWithText("New project").assertExists()
        ScreenTestHost.shot(rule, "home.png")
        rule.onNodeWithText("Projects").performClick()
        rule.onNodeWithText("Search projects").assertExists()
        rule.onNodeWithText("Templates").performClick()
        rule.onNodeWithText("Pick a style, drop in your clips — everything stays editable.").assertExists()
        // The tab history is Home, Projects, Templates. Each tabBack steps one tab back and
        // returns true; at Home, with nothing left, it returns false.
        assertTrue(Nav.tabBack())
        rule.onNodeWithText("Search projects").assertExists()
        assertTrue(Nav.tabBack())
        assertEquals(Tab.Home, Nav.currentTab)
        assertFalse(Nav.tabBack())

        // Picking AMOLED black writes ThemeMode.Black to the stored settings. Opening the menu
        // again and choosing the gallery pushes the gallery screen onto Nav.
        rule.onNodeWithContentDescription("Theme").performClick()
        rule.onNodeWithText("AMOLED black").performClick()
        assertEquals(ThemeMode.Black, SettingsStore.value.appearance.theme.mode)
        rule.onNodeWithContentDescription("Theme").performClick()
        rule.onNodeWithText("Themes gallery…").performClick()
        assertEquals(Screen.ThemesGallery, Nav.top)
    }

    /** Runs the picker that New project opened: one blank colour, then confirm; returns the new project. */
    private fun pickBlankAndCreate(): String {
        rule.onNodeWithText("Blank").performScrollTo().performClick()
        rule.onAllNodesWithText("Colour")[1].performClick()
        // The label counts what is selected: one colour, so Create (1).
        rule.onNodeWithText("Create (1)").performClick()
        // Creation finishes after queued main-thread work, so the looper is idled on each poll
        // until the editor is on top.
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(); Nav.top is Screen.Editor }
        return (Nav.top as Screen.Editor).projectId
    }

    @Test
    fun newProjectInAFormatOpensTheEditor() {
        rule.activity.setContent { ScreenTestHost.NavHost() }
        rule.onNodeWithText("New project").performClick()
        val short = ProjectStore.load(pickBlankAndCreate())!!
        // The plain New project button makes a 9:16 project, holding one clip for the one colour
        // picked.
        assertEquals(9 to 16, short.ratioW to short.ratioH)
        assertEquals(1, short.tracks.sumOf { it.clips.size })

        Nav.pop()
        // Until the editor has left, its timeline is a second list.
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(); rule.onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().size == 1 }
        // Scrolls the recent projects to the new one, then back to the top, where the 16:9 button
        // is clicked.
        rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(short.name))   // the recent projects
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(0)
        rule.onNodeWithText("16:9").performClick()
        val video = ProjectStore.load(pickBlankAndCreate())!!
        assertEquals(16 to 9, video.ratioW to video.ratioH)

        Nav.pop()
        rule.onNodeWithText("Custom").performClick()
        // The width is typed as "21:", yet the test expects a 21:9 ratio.
        rule.onNodeWithText("Width").performTextInput("21:")
        rule.onNodeWithText("Height").performTextInput("9")
        rule.onNodeWithText("Create").performClick()
        val custom = ProjectStore.load(pickBlankAndCreate())!!
        assertEquals(21 to 9, custom.ratioW to custom.ratioH)
    }

    @Test
    fun editorTopBarSavesTheProjectAsATemplate() {
        rule.activity.setContent { ScreenTestHost.NavHost() }
        rule.onNodeWithText("New project").performClick()
        val name = ProjectStore.load(pickBlankAndCreate())!!.name
        rule.onNodeWithContentDescription("More").performClick()
        rule.onNodeWithText("Save as template").performClick()
        // Templates.categories.last() is expected to be Slideshow, the category asserted below.
        rule.onNodeWithText(Templates.categories.last()).performScrollTo().performClick()
        rule.onNodeWithText("Save").performClick()
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(); Templates.user.value.isNotEmpty() }
        // The template takes the project's name and the chosen category, and it is the only user
        // template.
        assertEquals(name to "Slideshow", Templates.user.value.single().let { it.name to it.category })
        Nav.pop()
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(); rule.onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().size == 1 }
        rule.onNodeWithText("Templates").performClick()
        val chips = rule.onAllNodes(hasScrollToIndexAction())[0]   // the category row
        // filterToOne over the row's children clicks the chip itself rather than any other node
        // that also reads Slideshow.
        chips.performScrollToNode(hasText("Slideshow")).onChildren().filterToOne(hasText("Slideshow")).performClick()
        rule.onNodeWithText(name).assertExists()
    }
}

/*
 * Walks the Templates tab end to end through ScreenTestHost's navigation host. It filters by
 * category, sets every card to a 4:5 shape, opens one template, fills its slots from the Blank
 * picks and makes a project. The new project is then loaded from ProjectStore, and the test checks
 * its ratio, its template id and that every slot clip was replaced by a pick. ScreenTestHost.setUp
 * and Nav.tab run before setContent, so the host opens on the Templates tab.
 */
package com.zenrolia.studio.ui.templates

import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.data.Templates
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.Screen
import com.zenrolia.studio.ui.ScreenTestHost
import com.zenrolia.studio.ui.Tab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class TemplatesTabTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun browsesByCategoryAndMakesAProjectFromATemplate() {
        ScreenTestHost.setUp(rule.activity)
        Nav.tab(Tab.Templates)
        rule.activity.setContent { ScreenTestHost.NavHost() }
        rule.onNodeWithText("Outro").performScrollTo().performClick()
        // Picking Outro leaves only outro templates: End Card shows, and Bold Intro does not.
        rule.onNodeWithText("End Card").assertExists()
        rule.onNodeWithText("Bold Intro").assertDoesNotExist()
        // The second scrollable list is the row of shape chips, and index 4 brings Portrait 4:5
        // into view.
        rule.onAllNodes(hasScrollToIndexAction())[1].performScrollToIndex(4)   // the shape chips
        rule.onNodeWithText("Portrait 4:5").performClick()              // every card takes 4:5
        ScreenTestHost.shot(rule, "templates.png")

        rule.onNodeWithText("Subscribe Outro").performClick()
        // After the 4:5 pick, the template's id carries the @4x5 suffix.
        val t = Templates.find("b_outro_subscribe@4x5")!!
        assertEquals(Screen.TemplateDetail("b_outro_subscribe@4x5"), Nav.top)
        // Scrolls the detail list until the slot rows, starting at Clip 1, are composed.
        rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Clip 1"))
        // The button label and the number of picks both come from the template's slotCount.
        val pick = t.slotCount
        rule.onNodeWithText("New project · pick $pick").performClick()
        rule.onNodeWithText("Blank").performScrollTo().performClick()
        // Index it + 1 skips the first Colour node, so the picks go to the Colour nodes that
        // follow it.
        repeat(pick) { rule.onAllNodesWithText("Colour")[it + 1].performClick() }
        rule.onNodeWithText("Use ($pick)").performClick()
        // The wait idles the main looper on each poll until the editor is on top.
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(); Nav.top is Screen.Editor }
        val p = ProjectStore.load((Nav.top as Screen.Editor).projectId)!!
        // The project takes the 4:5 shape chosen on the tab.
        assertEquals(4 to 5, p.ratioW to p.ratioH)
        assertEquals("b_outro_subscribe@4x5", p.templateOf)
        val clips = p.tracks.flatMap { it.clips }
        assertTrue(clips.none { it.slot != null })                   // every slot took a pick
        assertTrue(clips.any { it.color == 0xFFFFFFFF.toInt() })      // the first pick, white

    }
}

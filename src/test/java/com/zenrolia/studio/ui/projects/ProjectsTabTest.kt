/*
 * Exercises the Projects tab of the real activity against three projects saved to ProjectStore
 * before each test. A fake activity result registry hands picked to the Import button without any
 * system picker. The tests cover ordering by edit and creation time, search, and the long-press
 * menu: rename, duplicate, delete, restore and delete forever. They also share a project as a
 * .wake file and import it back. Store state is read from ProjectStore's flows, and every wait
 * idles the main looper on each poll so that pending saves and snackbars can land.
 */
package com.zenrolia.studio.ui.projects

import androidx.activity.compose.setContent
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.core.app.ActivityOptionsCompat
import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.Screen
import com.zenrolia.studio.ui.ScreenTestHost
import com.zenrolia.studio.ui.Tab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

// No window size qualifier: with one, a text field in a dialog never lets Compose idle (robolectric#8460).
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProjectsTabTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    /** What the next document picker returns. */
    private var picked: Uri? = null

    @Before fun setUp() {
        ScreenTestHost.setUp(rule.activity)
        Nav.tab(Tab.Projects)
        // One day in milliseconds, used to space the projects' times.
        val day = 86_400_000L
        // By edit time the order is Alps (6 days), Beach trip (5) and City walk (4). By creation
        // time it is Beach trip (3), City walk (2) and Alps (1).
        ProjectStore.save(Project(name = "Beach trip", createdAt = 3 * day, editedAt = 5 * day))
        ProjectStore.save(Project(name = "Alps", createdAt = 1 * day, editedAt = 6 * day))
        ProjectStore.save(Project(name = "City walk", createdAt = 2 * day, editedAt = 4 * day))
        val registry = object : ActivityResultRegistry() {
            // Every launch is answered at once with picked, whatever the contract or input. A null
            // picked comes back as no result.
            override fun <I, O> onLaunch(code: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                dispatchResult(code, picked)
            }
        }
        val owner = object : ActivityResultRegistryOwner { override val activityResultRegistry = registry }
        // Providing the owner around the nav host makes result launchers created inside the
        // composition go through the fake registry.
        rule.activity.setContent { CompositionLocalProvider(LocalActivityResultRegistryOwner provides owner) { ScreenTestHost.NavHost() } }
    }

    /** Where the grid shows the project [name], by its key. */
    private fun index(name: String): Int = rule.onNode(hasScrollToIndexAction()).fetchSemanticsNode()
        .config[SemanticsProperties.IndexForKey](ProjectStore.projects.value.first { it.name == name }.id)
    /**
     * Idles the main looper before each check so work posted to it runs, for up to 10 s.
     */
    private fun await(what: () -> Boolean) = rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(); what() }
    /**
     * A set, so the checks ignore order but would miss duplicate names.
     */
    private fun names() = ProjectStore.projects.value.map { it.name }.toSet()
    private fun menu(name: String, item: String) {
        // The project must be on screen before the long press that opens its menu.
        await { rule.onAllNodesWithText(name).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(name).performTouchInput { longClick() }
        rule.onNodeWithText(item).performClick()
    }

    @Test
    fun searchesSortsAndSwitchesLayout() {
        rule.onNodeWithContentDescription("Layout").performClick()
        // After the layout switch, at least one caption contains "0:00 · Edited".
        rule.onAllNodesWithText("0:00 · Edited", substring = true).onFirst().assertExists()
        // By default the grid puts the most recently edited project first: Alps, then Beach trip,
        // then City walk.
        assertEquals(listOf(0, 1, 2), listOf("Alps", "Beach trip", "City walk").map(::index))
        rule.onNodeWithContentDescription("Sort").performClick()
        rule.onNodeWithText("Created").performClick()
        // Sorting by creation time puts Beach trip (3 days) before City walk (2) and Alps (1).
        assertEquals(listOf(0, 1, 2), listOf("Beach trip", "City walk", "Alps").map(::index))
        ScreenTestHost.shot(rule, "projects.png")
        // The uppercase query still finds "Beach trip", so the search ignores case.
        rule.onNode(hasSetTextAction()).performTextInput("TRIP")
        rule.onNodeWithText("Beach trip").assertExists()
        rule.onNodeWithText("Alps").assertDoesNotExist()
        rule.onNode(hasSetTextAction()).performTextReplacement("zzz")
        // A query with no match shows "No matches" instead of an empty grid.
        rule.onNodeWithText("No matches").assertExists()
    }

    @Test
    fun menuRenamesDuplicatesAndDeletesToTheTrash() {
        menu("Alps", "Rename")
        // The rename field is the one that can take text and currently holds "Alps". The
        // surrounding spaces are expected to be trimmed, because the wait below looks for exactly
        // "Dolomites".
        rule.onNode(hasSetTextAction() and hasText("Alps")).performTextReplacement("  Dolomites ")
        rule.onNodeWithText("Save").performClick()
        await { "Dolomites" in names() }
        menu("Dolomites", "Duplicate")
        // Duplicate names the copy by adding " copy".
        await { "Dolomites copy" in names() }
        menu("Dolomites copy", "Delete")
        // Delete moves the project to the trash at once, and a snackbar names it in quotes.
        assertEquals(setOf("Dolomites copy"), ProjectStore.trash.value.map { it.name }.toSet())
        rule.onNodeWithText("Deleted “Dolomites copy”").assertExists()
        rule.onNodeWithContentDescription("Dismiss").performClick()
        // The trash toggle sits in the scrolling grid, so it is scrolled into view before the tap.
        rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Show deleted projects"))
        rule.onNodeWithText("Show deleted projects").performClick()
        rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasContentDescription("Restore"))
        rule.onNodeWithContentDescription("Restore").performClick()
        // Restore puts the project back among the live projects.
        assertTrue("Dolomites copy" in names())
        rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Dolomites copy"))
        menu("Dolomites copy", "Delete")
        rule.onNodeWithContentDescription("Dismiss").performClick()
        rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasContentDescription("Delete forever"))
        // Delete forever removes it from the trash too, leaving the three projects from before the
        // duplicate.
        rule.onNodeWithContentDescription("Delete forever").performClick()
        assertTrue(ProjectStore.trash.value.isEmpty())
        assertEquals(setOf("Dolomites", "Beach trip", "City walk"), names())
    }

    @Test
    fun sharesAProjectAsWakeAndImportsIt() {
        menu("City walk", "Share project")
        // Sharing writes the project to cache/share under its name with the .wake extension.
        val wake = File(rule.activity.cacheDir, "share/City walk.wake")
        await { wake.length() > 0 }
        await { shadowOf(rule.activity).peekNextStartedActivity() != null }
        // The started activity wraps the send intent in EXTRA_INTENT, as a chooser does, and that
        // send intent carries the zip type.
        val send = shadowOf(rule.activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/zip", send.type)

        // The fake registry returns this file to the next launch, so Import reads the .wake
        // written above.
        picked = Uri.fromFile(wake)
        rule.onNodeWithContentDescription("Import").performClick()
        // Importing adds a second "City walk" beside the original instead of replacing it.
        await { ProjectStore.projects.value.count { it.name == "City walk" } == 2 }
        await { rule.onAllNodes(hasText("Imported “City walk”")).fetchSemanticsNodes().isNotEmpty() }
        // The import leaves navigation on the Projects tab.
        assertEquals(Screen.Tabs(Tab.Projects), Nav.top)
    }
}

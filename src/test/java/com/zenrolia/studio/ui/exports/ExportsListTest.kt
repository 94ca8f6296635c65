/*
 * Runs the exports list inside the full navigation host and checks each row action: opening,
 * sharing, copying to Downloads, renaming and deleting. Two records are seeded. One points at a
 * media URI with no entry behind it, which the list must flag as missing. The other is backed by a
 * real 16-byte MediaStore entry, which every later step acts on in turn.
 */
package com.zenrolia.studio.ui.exports

import androidx.activity.compose.setContent
import android.content.Intent
import android.provider.MediaStore
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.data.ExportJob
import com.zenrolia.studio.data.ExportRecord
import com.zenrolia.studio.data.ExportsStore
import com.zenrolia.studio.data.OutputType
import com.zenrolia.studio.engine.Outputs
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.ScreenTestHost
import com.zenrolia.studio.ui.Tab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

// No window size qualifier: with one, a text field in a dialog never lets Compose idle (robolectric#8460).
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExportsListTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Every field except name and uri is fixed; size 16 matches the bytes written for Trip.mp4.
     */
    private fun record(name: String, uri: String) = ExportRecord(
        projectId = "p1", projectName = "Trip", uri = uri, path = "Movies/Wake/$name", name = name,
        type = OutputType.Video, resolution = 1080, fps = 30, size = 16, job = ExportJob(projectId = "p1", projectName = "Trip"),
    )
    /**
     * Idles the main looper on each poll, so work posted back to the main thread runs while the
     * test waits.
     */
    private fun await(what: () -> Boolean) = rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(); what() }
    private fun shown(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun opensSharesCopiesRenamesAndDeletesExports() {
        val a = rule.activity
        ScreenTestHost.setUp(a)
        // No media entry is added at id 99, so this is the record expected to show File missing.
        ExportsStore.add(record("Gone.mp4", "content://media/external/video/media/99"))
        val uri = ScreenTestHost.addMedia(a, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Trip.mp4", "video/mp4", "Movies/Wake", ByteArray(16) { it.toByte() })
        ExportsStore.add(record("Trip.mp4", uri.toString()))
        Nav.tab(Tab.Projects)
        rule.activity.setContent { ScreenTestHost.NavHost() }
        rule.onNodeWithText("Exports").performClick()
        rule.onNodeWithText("2 exports").assertExists()
        await { shown("File missing") }
        ScreenTestHost.shot(rule, "exports.png")

        rule.onNodeWithText("Trip.mp4").performClick()
        // Tapping a row starts an ACTION_VIEW on the record's content URI, carrying the file's
        // MIME type.
        val view = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(uri, view.data)
        assertEquals("video/mp4", view.type)

        fun menu(item: String) {
            // The first More belongs to Trip.mp4, which ExportsStore lists first as the
            // later-added record; the rename check reads records.value[0] for the same reason.
            rule.onAllNodesWithContentDescription("More")[0].performClick()
            rule.onNodeWithText(item).performClick()
        }
        menu("Share")
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).nextStartedActivity.action)

        menu("Download again")
        rule.onNodeWithText("Downloads").performClick()
        await { shown("Saved to Download/Wake/Trip.mp4") }
        // The copy must hold exactly the bytes 0 to 15 written at setup.
        assertEquals((0 until 16).map { it.toByte() }, ScreenTestHost.onDisk("Download/Wake/Trip.mp4").readBytes().toList())

        menu("Rename")
        rule.onNode(hasSetTextAction()).performTextReplacement("Holiday")
        rule.onNodeWithText("Save").performClick()
        await { ExportsStore.records.value[0].name == "Holiday.mp4" }
        // "Holiday" gains the .mp4 extension, both in the record and in the MediaStore display
        // name read back through Outputs.
        assertEquals("Holiday.mp4", Outputs.resolveDisplayName(a, uri, ""))

        menu("Delete file")
        rule.onNodeWithText("Delete").performClick()
        // Both the record and the media entry go, leaving one export and the label "1 exports".
        await { ExportsStore.records.value.size == 1 }
        assertFalse(Outputs.stillExists(a, uri.toString()))
        assertTrue(shown("1 exports"))
    }
}

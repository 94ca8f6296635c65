/*
 * Drives the media picker screen inside the app's activity. Media rows are seeded through
 * ScreenTestHost.addMedia, and a PickRequest callback stores the confirmed list in result. Each
 * test pushes the picker onto Nav, composes the nav host, taps through tabs, albums, grid cells or
 * rows, and confirms. It then checks the Picked list for order, kind, mime type, duration in
 * microseconds and size. One test denies media access so that only blank colour picks remain, and
 * it checks the exact-count rule there.
 */
package com.zenrolia.studio.ui.picker

import androidx.activity.compose.setContent
import android.provider.MediaStore
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.PickKind
import com.zenrolia.studio.ui.PickRequest
import com.zenrolia.studio.ui.Picked
import com.zenrolia.studio.ui.Screen
import com.zenrolia.studio.ui.ScreenTestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class PickerScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    /**
     * Set only when the picker confirms, so result!! fails if the confirm button never fired.
     */
    private var result: List<Picked>? = null

    @Before fun setUp() = ScreenTestHost.setUp(rule.activity)

    private fun open(req: PickRequest, media: Boolean = true) {
        // Permissions are denied before the screen is composed, so the picker starts without media
        // access.
        if (!media) shadowOf(rule.activity.application).denyPermissions(*MainActivity.mediaPermissions())
        Nav.push(Screen.Picker(req))
        // The nav host renders whatever screen is on top of Nav, which is the picker pushed just
        // above.
        rule.activity.setContent { ScreenTestHost.NavHost() }
    }

    /**
     * Polls for up to 10 s until any node shows the text, which signals that loaded media has
     * reached the screen.
     */
    private fun await(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Taps the grid cell at [col], [row] of a three-column grid. */
    private fun tapCell(col: Int, row: Int = 0) =
        rule.onAllNodes(hasScrollToIndexAction()).onFirst().performTouchInput {
            // Cells are taken as square, each a third of the grid's width. For example, cell (1,
            // 0) on a grid w wide is tapped at (w/2, w/6).
            val side = width / 3f
            click(Offset(side * col + side / 2, side * row + side / 2))
        }

    @Test
    fun picksDeviceMediaInTapOrder() {
        val a = rule.activity
        val photo = ScreenTestHost.addMedia(a, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Beach.jpg", "image/jpeg", "DCIM/Camera")
        // A duration of 2500 ms is listed as "0:02" and is expected back as 2 500 000 µs.
        val video = ScreenTestHost.addMedia(a, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Surf.mp4", "video/mp4", "Movies/Clips") {
            put(MediaStore.MediaColumns.DURATION, 2500); put(MediaStore.MediaColumns.WIDTH, 1920); put(MediaStore.MediaColumns.HEIGHT, 1080)
        }
        open(PickRequest(title = "Add media") { result = it })
        await("0:02")
        rule.onNodeWithText("Videos").performClick()
        // The Videos tab shows exactly one "0:02", so only the video is listed there.
        rule.onAllNodesWithText("0:02").assertCountEquals(1)
        rule.onNodeWithText("Albums").performClick()
        // The album name comes from the last folder of the relative path "Movies/Clips".
        rule.onNodeWithText("Clips").performClick()
        // Tapping the video's duration label selects the video, which makes it the first pick.
        rule.onNodeWithText("0:02").performClick()
        rule.onNodeWithText("Photos").performClick()
        // The photo is the first cell of the Photos tab and becomes the second pick.
        tapCell(0)
        rule.onNodeWithText("Add (2)").performClick()
        rule.waitForIdle()
        val picked = result!!
        // The result follows tap order, not tab order or the order the media was added.
        assertEquals(listOf(video.toString(), photo.toString()), picked.map { it.uri })
        assertEquals(listOf(true, false), picked.map { it.isVideo })
        // Milliseconds from MediaStore are scaled by 1000: 2500 ms becomes 2 500 000 µs.
        assertEquals(2_500_000L, picked[0].durationUs)
        assertEquals(1920, picked[0].width)
        // After confirming, the picker has left the stack and the tabs screen is on top again.
        assertTrue(Nav.top is Screen.Tabs)
    }

    @Test
    fun exactCountAndBlanksWithoutMediaAccess() {
        // With exact = 2, the confirm button is labelled "Use" and needs exactly two picks.
        open(PickRequest(title = "Pick 2", exact = 2, confirm = "Use") { result = it }, media = false)
        rule.onNodeWithText("Allow access to your photos and videos to add them.").assertExists()
        rule.onNodeWithText("Pick exactly 2 · 0 picked").assertExists()
        rule.onNodeWithText("Blank").performScrollTo().performClick()
        // Swatches are chosen by their position among the nodes labelled "Colour".
        rule.onAllNodesWithText("Colour")[2].performClick()
        // A single pick is below the exact count, so confirming is disabled.
        rule.onNodeWithText("Use (1)").assertIsNotEnabled()
        rule.onAllNodesWithText("Colour")[4].performClick()
        rule.onAllNodesWithText("Colour")[5].performClick()       // a third pick is refused
        // The count stays at 2 after the refused third tap.
        rule.onNodeWithText("Pick exactly 2 · 2 picked").assertExists()
        ScreenTestHost.shot(rule, "picker-blank.png")
        rule.onNodeWithText("Use (2)").performClick()
        rule.waitForIdle()
        val picked = result!!
        assertEquals(2, picked.size)
        assertTrue(picked.all { it.blank })
        // The colours come back in pick order for swatches 2 and 4, and the refused swatch 5 is
        // absent.
        assertEquals(listOf(0xFF20D3B5.toInt(), 0xFF1F5BFF.toInt()), picked.map { it.color })
    }

    @Test
    fun audioRequestsListTracks() {
        val a = rule.activity
        val song = ScreenTestHost.addMedia(a, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "song.mp3", "audio/mpeg", "Music") {
            put(MediaStore.Audio.Media.TITLE, "Morning"); put(MediaStore.MediaColumns.DURATION, 61_000)
        }
        // An audio request lists tracks by title instead of the media grid.
        open(PickRequest(title = "Add music", kind = PickKind.Audio) { result = it })
        // 61 000 ms is shown as "1:01", one minute and one second.
        await("1:01")
        // The row is found by the TITLE column's value, not the file name.
        rule.onNodeWithText("Morning").performClick()
        rule.onNodeWithText("1 selected").assertExists()
        rule.onNodeWithText("Add (1)").performClick()
        rule.waitForIdle()
        val p = result!!.single()
        assertEquals(song.toString(), p.uri)
        assertEquals("audio/mpeg", p.mime)
        // 61 000 ms becomes 61 000 000 µs.
        assertEquals(61_000_000L, p.durationUs)
        // An audio pick is never flagged as video.
        assertNull(result!!.firstOrNull { it.isVideo })
    }
}

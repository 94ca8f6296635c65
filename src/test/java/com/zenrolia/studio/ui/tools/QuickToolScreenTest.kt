/*
 * Runs the collage quick tool on three generated pictures under Robolectric and checks the project
 * it leaves behind once Export is pressed. The test writes PNGs of three shapes into the cache
 * dir, shows QuickToolScreen for QuickTool.Collage, waits for the Export button and clicks it. It
 * then reads the Export screen on top of Nav and loads that screen's project from ProjectStore to
 * check the ratio, track order and each cell's placement. The same project is handed to presetFor
 * for the compress, frame-grab and extract-audio tools, and a screenshot is taken through
 * ScreenTestHost.
 */
package com.zenrolia.studio.ui.tools

import androidx.activity.compose.setContent
import android.app.Application
import android.graphics.Bitmap
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zenrolia.studio.ui.ScreenTestHost
import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.data.OutputType
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.data.Quality
import com.zenrolia.studio.data.QuickTool
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.TrackType
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.Picked
import com.zenrolia.studio.ui.Screen
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class, qualifiers = "w360dp-h720dp-xhdpi")
class QuickToolScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun stores() {
        // Both stores are set up on the activity before each test because the assertions load the
        // exported project back from ProjectStore by id.
        SettingsStore.init(rule.activity)
        ProjectStore.init(rule.activity)
    }

    /**
     * Writes a fresh ARGB_8888 bitmap of w×h, which starts fully transparent, as a PNG under the
     * cache dir and returns a Picked that points at that path and carries the same size.
     */
    private fun photo(name: String, w: Int, h: Int): Picked {
        val f = File(rule.activity.cacheDir, name)
        f.outputStream().use { Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Picked(uri = f.path, isVideo = false, width = w, height = h, name = name, mime = "image/png")
    }

    @Test
    fun collageLaysItemsOutInAGridAndOpensTheExport() {
        // The three shapes differ (landscape, portrait, square), yet every cell below is expected
        // at the same 0.5 scale.
        val media = listOf(photo("a.png", 300, 200), photo("b.png", 200, 300), photo("c.png", 200, 200))
        rule.activity.setContent { MaterialTheme { QuickToolScreen(QuickTool.Collage, media) } }
        // Clicking before the node exists would fail, so the test polls for up to 10 s until at
        // least one Export node is present.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Export").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Export").performClick()

        // The click is expected to leave Screen.Export on top of Nav; if anything else is there,
        // the cast throws and the test fails.
        val export = Nav.top as Screen.Export
        val p = ProjectStore.load(export.projectId)!!
        assertEquals(OutputType.Video, export.preset!!.type)
        // A ratio of 1f is a square output, which four equal cells of a 2×2 grid fill.
        assertEquals(1f, p.ratio)
        // three items on a 2×2 grid: top left on Main, top right and bottom left as overlays, all at once
        assertEquals(listOf(TrackType.Overlay, TrackType.Overlay, TrackType.Main), p.tracks.map { it.type })
        // Main's first clip comes first, then the first clip of each overlay track in track order,
        // matching the order of the expected positions on the next line.
        val cells = listOf(p.main.clips[0]) + p.tracks.filter { it.type == TrackType.Overlay }.map { it.clips[0] }
        // At scale 0.5 each cell covers half the width and height, so a centre 0.25 from the
        // middle on each axis fills one quarter; the order is top left, top right, bottom left,
        // and the bottom right quarter stays empty.
        assertEquals(listOf(-0.25f to -0.25f, 0.25f to -0.25f, -0.25f to 0.25f), cells.map { it.transform.x to it.transform.y })
        // Every cell starts at 0 and lasts as long as the main clip, so all three show at once.
        cells.forEach { assertEquals(0.5f, it.transform.scale); assertEquals(0L, it.startUs); assertEquals(p.main.clips[0].durUs, it.durUs) }

        // the jobs the other tools make from the same project
        assertEquals(720 to Quality.Smaller, presetFor(QuickTool.Compress, p, 0).let { it.resolution to it.quality })
        // FrameGrab carries the 1_500_000 µs time passed in through to the preset's frameUs.
        assertEquals(OutputType.Frame to 1_500_000L, presetFor(QuickTool.FrameGrab, p, 1_500_000).let { it.type to it.frameUs })
        assertEquals(OutputType.Audio, presetFor(QuickTool.ExtractAudio, p, 0).type)
        shoot("collage")
    }

    private fun shoot(name: String) = ScreenTestHost.shot(rule, "$name.png")
}

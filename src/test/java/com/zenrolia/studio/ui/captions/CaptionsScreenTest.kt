/*
 * Robolectric compose tests of the captions screen. One test runs auto captions on a generated WAV
 * and checks what is saved on leaving. Another drives script replacement, tap timing, edge
 * dragging and merging of made captions through the screen's functions. The last writes an SRT and
 * imports it back. Settings and project stores are initialised on the activity before each test.
 */
package com.zenrolia.studio.ui.captions

import androidx.activity.compose.setContent
import android.app.Application
import android.net.Uri
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zenrolia.studio.ui.ScreenTestHost
import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.data.Caption
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.Track
import com.zenrolia.studio.data.TrackType
import com.zenrolia.studio.engine.PreviewEngine
import com.zenrolia.studio.engine.writeWav
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class, qualifiers = "w360dp-h720dp-xhdpi")
class CaptionsScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun stores() {
        SettingsStore.init(rule.activity)
        ProjectStore.init(rule.activity)
    }

    /** Four seconds of audio with two spoken-like bursts, at 0.5–1.5 s and 2.3–3.3 s. */
    private fun talk(): Project {
        // Samples are indexed at 48 kHz; each burst is a 220 Hz sine at half amplitude, with
        // silence everywhere else.
        val wav = writeWav(File(rule.activity.cacheDir, "talk.wav"), 4.0) { i, _ ->
            val t = i / 48_000.0
            if (t in 0.5..1.5 || t in 2.3..3.3) 0.5f * sin(2 * Math.PI * 220 * t).toFloat() else 0f
        }
        // The clip covers the whole four seconds, given in microseconds.
        val clip = Clip(kind = ClipKind.Audio, uri = wav.path, hasAudio = true, outUs = 4_000_000, srcDurUs = 4_000_000)
        // Saved so that CaptionsScreen can load the project by its id.
        return Project(name = "Talk", tracks = listOf(Track(type = TrackType.Main), Track(type = TrackType.Audio, clips = listOf(clip))))
            .also { ProjectStore.save(it) }
    }

    @Test
    fun autoCaptionsMakesABlockPerPhraseAndSavesThemOnLeaving() {
        val p = talk()
        val shown = mutableStateOf(true)
        // The screen is shown only while the shown flag is true, so clearing it later takes the
        // screen away.
        rule.activity.setContent { MaterialTheme { if (shown.value) CaptionsScreen(p.id) } }
        // A project without captions opens the auto-captions dialog by itself.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Generate").fetchSemanticsNodes().isNotEmpty() }
        // timed blocks only: without the words nothing waits on a recognizer
        rule.onNodeWithText("Write the words", substring = true).performClick()
        rule.onNodeWithText("Generate").performClick()
        // Waits for two empty blocks, one per burst, with a long bound for the detector.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Type what's said…").fetchSemanticsNodes().size == 2 }
        shoot("captions")

        // Removing the screen is the leave that should save the captions.
        shown.value = false
        rule.waitForIdle()
        var saved = emptyList<Caption>()
        // Polls the store until the saved captions appear, instead of assuming the save has
        // already finished.
        rule.waitUntil(5_000) { saved = ProjectStore.load(p.id)!!.captions; saved.isNotEmpty() }
        assertEquals(2, saved.size)
        // each block covers its burst, padded by the detector
        assertEquals(0.5, saved[0].startUs / 1e6, 0.2)
        assertEquals(1.5, saved[0].endUs / 1e6, 0.25)
        assertEquals(2.3, saved[1].startUs / 1e6, 0.2)
    }

    @Test
    fun scriptLinesKeepTimingsAndTapModeTimesTheRest() {
        val engine = PreviewEngine(rule.activity)
        val project = mutableStateOf(Project(captions = listOf(Caption(startUs = 1_000_000, endUs = 2_500_000, text = "old"))))
        val dirty = mutableStateOf(0)
        // Replaces the texts of a project that has one timed caption with three script lines.
        edit(engine, project, dirty) { replaceCaptionTexts(arrayListOf("Hey everyone!", "Today we're making", "soup"), it) }
        val caps = project.value.captions
        assertEquals(listOf("Hey everyone!", "Today we're making", "soup"), caps.map { it.text })
        // The first line keeps the old caption's timing, 1.0–2.5 s.
        assertEquals(1_000_000L to 2_500_000L, caps[0].startUs to caps[0].endUs)
        // The added line starts where the previous one ends and runs 2 s, from 2.5 to 4.5 s.
        assertEquals(2_500_000L to 4_500_000L, caps[1].startUs to caps[1].endUs)

        // tap mode: each tap starts the next line at the playhead and ends the one before
        val tapMode = mutableStateOf(true)
        val tapIndex = mutableIntStateOf(0)
        for (t in listOf(500_000L, 1_800_000L, 3_000_000L)) {
            // Moves the playhead before each stamp; the stamp reads it as the tap time.
            engine.position.value = t
            stamp(engine, rule.activity, project, tapIndex, tapMode, dirty)
        }
        val timed = project.value.captions
        assertEquals(listOf(500_000L, 1_800_000L, 3_000_000L), timed.map { it.startUs })
        // Each end is the next tap; the last line has no tap after it and ends 2 s after its
        // start, at 5.0 s.
        assertEquals(listOf(1_800_000L, 3_000_000L, 5_000_000L), timed.map { it.endUs })
        // The count matches the script edit plus the three taps.
        assertEquals(4, dirty.value)
        // edges never cross: a start dragged past the end keeps the shortest length
        assertEquals(1_600_000L, retimeCaption(true, 9_000_000L, timed[0]).startUs)
        // auto captions join the old ones in time order unless they replace them
        val made = listOf(Caption(startUs = 0, endUs = 400_000, text = ""))
        // Merging adds the one made caption to the three existing ones, giving 4.
        assertEquals(4, withMadeCaptions(false, made, project.value).captions.size)
        assertEquals(made, withMadeCaptions(true, made, project.value).captions)
        engine.release()
    }

    @Test
    fun srtExportReadsBackThroughImport() = runBlocking {
        val ctx = rule.activity
        // The second caption holds a line break, so multi-line text must survive the round trip.
        val caps = listOf(Caption(startUs = 0, endUs = 1_250_000, text = "Hello"), Caption(startUs = 1_500_000, endUs = 3_000_000, text = "two\nlines"))
        val uri = Uri.parse("content://docs/out.srt")
        val written = ByteArrayOutputStream()
        // The shadow resolver collects what the export writes to this uri.
        shadowOf(ctx.contentResolver).registerOutputStream(uri, written)
        val message = mutableStateOf("")
        ExportSrtEffect(ctx, uri, Project(captions = caps), message)
        assertEquals("Saved .srt", message.value)
        // Feeds the exported bytes back in as the file to import.
        shadowOf(ctx.contentResolver).registerInputStream(uri, ByteArrayInputStream(written.toByteArray()))
        val project = mutableStateOf(Project())
        ImportSrtEffect(ctx, uri, message, PreviewEngine(ctx), project, mutableStateOf(0))
        assertEquals("Imported 2 captions", message.value)
        assertEquals(caps.map { Triple(it.startUs, it.endUs, it.text) }, project.value.captions.map { Triple(it.startUs, it.endUs, it.text) })
        shadowOf(ctx.contentResolver).registerInputStream(uri, ByteArrayInputStream("no timings here".toByteArray()))
        ImportSrtEffect(ctx, uri, message, PreviewEngine(ctx), project, mutableStateOf(0))
        assertEquals("No captions found in that file", message.value)
        // A file with no timings changes nothing, so the project keeps its two captions.
        assertEquals(2, project.value.captions.size)
    }

    private fun shoot(name: String) = ScreenTestHost.shot(rule, "$name.png")
}

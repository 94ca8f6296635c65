/*
 * Drives the export form and the export queue screen on a real MainActivity and checks what
 * reaches disk, ExportsStore and ExportQueue. The singleton stores are initialised before each
 * test. Each test then replaces the activity's content with one screen and works it by visible
 * text or content description. Queued jobs run only when runQueue builds and starts ExportService
 * by hand, because Robolectric does not start a requested service by itself; waitFor then polls
 * for the label the finished job shows. The first test runs three exports under one file name, so
 * each later step depends on the files and records the earlier ones left.
 */
package com.zenrolia.studio.ui.export

import androidx.activity.compose.setContent
import android.app.Application
import android.os.Environment
import android.provider.MediaStore
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.zenrolia.studio.ui.ScreenTestHost
import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.data.Caption
import com.zenrolia.studio.data.ExportJob
import com.zenrolia.studio.data.ExportPreset
import com.zenrolia.studio.data.ExportsStore
import com.zenrolia.studio.data.JobState
import com.zenrolia.studio.data.OutputType
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.data.Quality
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.engine.ExportQueue
import com.zenrolia.studio.engine.ExportService
import com.zenrolia.studio.stubs.MediaStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * NATIVE graphics mode makes views draw real pixels, which the screenshots taken by shoot need.
 * The qualifiers fix a 360 × 720 dp xhdpi screen so that scrolling and layout repeat from run to
 * run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class, qualifiers = "w360dp-h720dp-xhdpi")
class ExportScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun stores() {
        val ctx = rule.activity
        SettingsStore.init(ctx)
        ProjectStore.init(ctx)
        ExportsStore.init(ctx)
        ExportQueue.init(ctx)
        // Registers MediaStoreProvider under MediaStore's authority, so the content resolver calls
        // to MediaStore made during an export reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
    }

    /** Runs the queue the way the app does once ExportQueue has asked for the service. */
    private fun runQueue() = Robolectric.buildService(ExportService::class.java).create().startCommand(0, 1)

    /**
     * Uses onAllNodes, so zero matches just keep the poll going and several matches do not throw;
     * after 20 s, waitUntil fails the test.
     */
    private fun waitFor(text: String) = rule.waitUntil(20_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun exportsCaptionsThenAsksOnAClash() {
        // The caption runs from 0 to 1,000,000 µs, which is why the expected cue timing reads
        // 00:00:00,000 --> 00:00:01,000.
        val p = Project(name = "Talk", captions = listOf(Caption(startUs = 0, endUs = 1_000_000, text = "Hi there"))).also { ProjectStore.save(it) }
        rule.activity.setContent { MaterialTheme { ExportScreen(p.id, null) } }
        rule.onNodeWithText("Captions (.srt)").performScrollTo().performClick()
        // With {project} standing for the project name, "{project} subs" previews as "Talk
        // subs.srt", where .srt comes from the Captions type picked above.
        rule.onNode(hasText("File name")).performTextReplacement("{project} subs")
        rule.onNodeWithText("Talk subs.srt").assertExists()
        rule.onNodeWithText("Ask").performScrollTo().performClick()
        rule.onNode(hasText("Export") and hasClickAction()).performClick()
        runQueue()
        waitFor("Saved")
        val file = File(Environment.getExternalStorageDirectory(), "Documents/Wake/Talk subs.srt")
        // One SubRip cue: the index, the timing line, the text, then a blank line.
        assertEquals("1\n00:00:00,000 --> 00:00:01,000\nHi there\n\n", file.readText())
        assertEquals(1, ExportsStore.records.value.size)
        shoot("export-done")

        // the same name again: the Ask policy stops the job and offers a choice
        rule.onNodeWithText("Done").performClick()
        // Nothing has changed since the first export, so the same name is built and meets the file
        // that export left, with Ask still the clash policy.
        rule.onNode(hasText("Export") and hasClickAction()).performClick()
        runQueue()
        waitFor("Replace it, or save with a number added?")
        rule.onNodeWithText("Add number").performClick()
        // Choosing a button puts the job back in the queue, so the queue must run again before
        // Saved appears.
        runQueue()
        waitFor("Saved")
        // readLines()[2] is the text line of the first cue, after its index and timing lines.
        assertEquals("Hi there", File(file.parentFile, "Talk subs (2).srt").readLines()[2])
        // the restarted job takes the place of the one that stopped
        assertEquals(listOf(JobState.Done, JobState.Done), ExportQueue.jobs.value.map { it.state })

        // Replace overwrites the first file, and its record goes with it
        rule.onNodeWithText("Done").performClick()
        rule.onNodeWithText("Ask").performScrollTo().performClick()
        rule.onNode(hasText("Export") and hasClickAction()).performClick()
        runQueue()
        waitFor("Replace it, or save with a number added?")
        rule.onNodeWithText("Replace").performClick()
        runQueue()
        waitFor("Saved")
        // Two records, not three, in this order: overwriting leaves one record for "Talk subs.srt"
        // beside the numbered copy's.
        assertEquals(listOf("Talk subs.srt", "Talk subs (2).srt"), ExportsStore.records.value.map { it.name })
    }

    // No window size: with one, a text field in a dialog never lets Compose idle (robolectric#8460).
    @Test
    @Config(qualifiers = "xhdpi")
    fun appliesASavedPresetAndSavesOne() {
        val p = Project(name = "Trip").also { ProjectStore.save(it) }
        val tiny = ExportPreset("Tiny", resolution = 480, fps = 24, quality = Quality.Smaller, audioKbps = 96)
        // Seeds one saved preset through SettingsStore.update, so the form shows a Tiny chip to
        // apply.
        SettingsStore.update { copy(export = export.copy(myPresets = listOf(tiny))) }
        rule.activity.setContent { MaterialTheme { ExportScreen(p.id, null) } }
        rule.onNodeWithText("Tiny").performScrollTo().performClick()
        rule.onNodeWithText("Save as preset").performScrollTo().performClick()
        // The preset name dialog's field is found as the text field that is not File name.
        rule.onNode(hasSetTextAction() and !hasText("File name")).performTextReplacement("Small")
        rule.onNodeWithText("Save").performClick()
        // The new preset is appended after Tiny and equals it except for the name. So the form
        // held every value Tiny applied: 480, 24 fps, Smaller quality and 96 kbps audio.
        assertEquals(listOf(tiny, tiny.copy(name = "Small")), SettingsStore.value.export.myPresets)
    }

    @Test
    fun queueReordersPausesRetriesAndClears() {
        val ctx = rule.activity
        fun job(name: String) = ExportJob(projectId = name, projectName = name, type = OutputType.Srt)
        listOf("A", "B", "C").forEach { ExportQueue.enqueue(ctx, job(it)) }
        // Marks C as failed with the error "No space" straight through update, without running the
        // queue. The screen therefore starts with a job that can be retried.
        ExportQueue.update(ExportQueue.jobs.value[2].id) { it.copy(state = JobState.Failed, error = "No space") }
        rule.activity.setContent { MaterialTheme { QueueScreen() } }
        fun names() = ExportQueue.jobs.value.map { it.projectName }
        fun state(n: String) = ExportQueue.jobs.value.first { it.projectName == n }.state

        // The first Move down is A's, so A and B swap places.
        rule.onAllNodes(hasContentDescription("Move down"))[0].performClick()
        assertEquals(listOf("B", "A", "C"), names())
        rule.onNodeWithText("No space", substring = true).assertExists()
        rule.onAllNodes(hasContentDescription("Pause"))[0].performClick()
        assertEquals(JobState.Paused, state("B"))
        rule.onNode(hasContentDescription("Resume")).performClick()
        assertEquals(JobState.Queued, state("B"))
        // C is the only failed job, so its Retry is the only one, and retrying sets it back to
        // Queued.
        rule.onNode(hasContentDescription("Retry")).performClick()
        assertEquals(JobState.Queued, state("C"))
        // The second Cancel belongs to A, which is the second row after the move.
        rule.onAllNodes(hasContentDescription("Cancel"))[1].performClick()
        assertEquals(JobState.Cancelled, state("A"))
        shoot("queue")
        // Of the three jobs, only the cancelled A is cleared; B and C stay, in order.
        rule.onNodeWithText("Clear finished").performClick()
        assertEquals(listOf("B", "C"), names())
    }

    private fun shoot(name: String) = ScreenTestHost.shot(rule, "$name.png")
}

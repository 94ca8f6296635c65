/*
 * Robolectric tests of ExportQueue and ExportService. setUp writes a queue.json holding a job left
 * Running before ExportQueue.init, so init's recovery is tested. One test then enqueues SRT jobs
 * and reorders, pauses, cancels, retries and edits them. It then drives the service with the
 * battery first low and then not, and polls with waitFor until nothing is queued or running. It
 * checks the final states, the export records, the failure notification and clearFinished.
 */
package com.zenrolia.studio.engine

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import com.zenrolia.studio.data.Caption
import com.zenrolia.studio.data.ExportJob
import com.zenrolia.studio.data.ExportsStore
import com.zenrolia.studio.data.JobState
import com.zenrolia.studio.data.OutputType
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.stubs.MediaStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import kotlinx.serialization.builtins.ListSerializer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExportQueueTest {
    private val ctx: Application = ApplicationProvider.getApplicationContext()
    /**
     * SRT export needs only the captions, so this project has no media at all.
     */
    private val project = Project(name = "Talk", captions = listOf(Caption(startUs = 0, endUs = 1_000_000, text = "Hello")))

    @Before fun setUp() {
        SettingsStore.init(ctx); ProjectStore.init(ctx); ExportsStore.init(ctx)
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        // Jobs look their project up by id, so the project must be saved first.
        ProjectStore.save(project)
        // a job that was running when the app died
        File(ctx.filesDir, "queue.json").writeText(SettingsStore.json.encodeToString(ListSerializer(ExportJob.serializer()),
            listOf(srt("old").copy(state = JobState.Running, progress = 0.4f))))
        ExportQueue.init(ctx)
    }

    /**
     * The job id doubles as the output file name.
     */
    private fun srt(name: String) = ExportJob(id = name, projectId = project.id, projectName = project.name,
        type = OutputType.Srt, fileName = name)
    private fun states() = ExportQueue.jobs.value.map { it.id to it.state }

    @Test fun queueStateMachineAndService() {
        // init marks the stale Running job Failed with this message.
        assertEquals("Wake was closed while exporting", ExportQueue.get("old")!!.error)
        assertEquals(JobState.Failed, ExportQueue.get("old")!!.state)

        for (n in listOf("a", "b", "c", "d")) ExportQueue.enqueue(ctx, srt(n))
        // Enqueueing starts ExportService.
        assertEquals(ExportService::class.java.name, shadowOf(ctx).nextStartedService.component!!.className)
        // Moving c up one puts it ahead of b.
        ExportQueue.move("c", -1)
        ExportQueue.pause("b"); ExportQueue.cancel("d")
        // Resuming and then pausing again leaves b paused.
        ExportQueue.resume(ctx, "b"); ExportQueue.pause("b")
        // retry puts the failed job back to Queued, still first in the list.
        ExportQueue.retry(ctx, "old")
        // Points a at a project that does not exist, so its run fails.
        ExportQueue.update("a") { it.copy(projectId = "gone") }
        assertEquals(listOf("old" to JobState.Queued, "a" to JobState.Queued, "c" to JobState.Queued,
            "b" to JobState.Paused, "d" to JobState.Cancelled), states())

        // low battery: the service leaves the queue alone and stops
        val service = Robolectric.buildService(ExportService::class.java, Intent(ctx, ExportService::class.java)).create()
        ExportQueue.lowBattery.value = true
        service.startCommand(0, 1)
        // Idles the main looper so the service's posted work runs before stopping is checked.
        waitFor { shadowOf(Looper.getMainLooper()).idle(); shadowOf(service.get()).isStoppedBySelf }
        assertEquals(JobState.Queued, ExportQueue.get("old")!!.state)

        ExportQueue.lowBattery.value = false
        service.startCommand(0, 2)
        // Polls until every job has left Queued and Running.
        waitFor { ExportQueue.jobs.value.none { it.state == JobState.Queued || it.state == JobState.Running } }
        assertEquals(listOf("old" to JobState.Done, "a" to JobState.Failed, "c" to JobState.Done,
            "b" to JobState.Paused, "d" to JobState.Cancelled), states())
        assertTrue(ExportQueue.get("a")!!.error!!.contains("no longer exists"))
        // c ran after old and is the first record.
        val record = ExportsStore.records.value.first()
        assertEquals("Documents/Wake/c.srt", record.path)
        assertEquals(record.uri, ExportQueue.get("c")!!.resultUri)
        // a's failure posts an "Export failed" notification.
        assertTrue(shadowOf(ctx.getSystemService(NotificationManager::class.java)).allNotifications
            .any { it.extras.getString("android.title") == "Export failed" })

        ExportQueue.clearFinished()
        // clearFinished removes done, failed and cancelled jobs, so only the paused b is left.
        assertEquals(listOf("b" to JobState.Paused), states())
    }

    private fun waitFor(done: () -> Boolean) {
        // Polls every 20 ms for up to 30 s. On timeout it fails with the current states.
        val end = System.currentTimeMillis() + 30_000
        while (!done()) { check(System.currentTimeMillis() < end) { "timed out: ${states()}" }; Thread.sleep(20) }
    }
}

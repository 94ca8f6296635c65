/*
 * The export queue: every job ExportQueue holds, in the order they run. Waiting jobs move up and
 * down; running or waiting jobs pause and cancel; paused ones resume; failed or cancelled ones
 * retry; finished ones play. Clear finished drops the done, failed and cancelled jobs.
 */
package com.zenrolia.studio.ui.export

import android.content.Context
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.ExportJob
import com.zenrolia.studio.data.JobState
import com.zenrolia.studio.data.OutputType
import com.zenrolia.studio.engine.ExportQueue
import com.zenrolia.studio.ui.Nav
import kotlinx.coroutines.Dispatchers
import com.zenrolia.studio.ui.common.EmptyState

@Composable
fun QueueScreen() {
    val ctx = LocalContext.current
    // The export thread writes the queue; its changes are taken on the main thread.
    val jobs by ExportQueue.jobs.collectAsState(context = Dispatchers.Main)
    BackHandler { navigateBack() }
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton({ navigateBack() }) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") }
            Text("Queue", Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
            TextButton({ clearFinishedJobs() }, enabled = jobs.any { it.finished }) { Text("Clear finished") }
        }
        if (jobs.isEmpty()) {
            EmptyState("Nothing in the queue", "Exports wait here until they're done.")
        } else {
            LazyColumn(Modifier.fillMaxSize().padding(horizontal = 12.dp)) { buildJobList(jobs, ctx) }
        }
    }
}

private val ExportJob.finished get() = state == JobState.Done || state == JobState.Failed || state == JobState.Cancelled

internal fun navigateBack() { Nav.pop() }

internal fun clearFinishedJobs() = ExportQueue.clearFinished()

internal fun LazyListScope.buildJobList(jobs: List<ExportJob>, ctx: Context) =
    itemsIndexed(jobs, key = { _, j -> j.id }) { i, job -> JobRow(job, i, jobs.size, ctx) }

@Composable
private fun JobRow(job: ExportJob, index: Int, count: Int, ctx: Context) {
    val cs = MaterialTheme.colorScheme
    Surface(Modifier.fillMaxWidth().padding(vertical = 4.dp), RoundedCornerShape(16.dp), cs.surfaceContainerHigh) {
        Column(Modifier.padding(start = 16.dp, end = 4.dp, top = 8.dp, bottom = 8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(job.projectName, style = MaterialTheme.typography.titleMedium, maxLines = 1)
                    Text(
                        listOfNotNull(job.type.label, job.resLabel.takeIf { job.type == OutputType.Video }, stateLabel(job)).joinToString(" · "),
                        color = if (job.state == JobState.Failed) cs.error else cs.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall, maxLines = 2,
                    )
                }
                if (job.state == JobState.Queued || job.state == JobState.Paused) {
                    if (index > 0) Action(Icons.Rounded.KeyboardArrowUp, "Move up") { ExportQueue.move(job.id, -1) }
                    if (index < count - 1) Action(Icons.Rounded.KeyboardArrowDown, "Move down") { ExportQueue.move(job.id, 1) }
                }
                when (job.state) {
                    JobState.Queued, JobState.Running -> Action(Icons.Rounded.Pause, "Pause") { ExportQueue.pause(job.id) }
                    JobState.Paused -> Action(Icons.Rounded.PlayArrow, "Resume") { ExportQueue.resume(ctx, job.id) }
                    JobState.Failed, JobState.Cancelled -> Action(Icons.Rounded.Refresh, "Retry") { ExportQueue.retry(ctx, job.id) }
                    JobState.Done -> job.resultUri?.let { uri ->
                        Action(Icons.Rounded.PlayArrow, "Play") { openExportedFile(ctx, Uri.parse(uri), job.resultPath ?: job.fileName) }
                    }
                }
                if (!job.finished) Action(Icons.Rounded.Close, "Cancel") { ExportQueue.cancel(job.id) }
            }
            if (job.state == JobState.Running) LinearProgressIndicator({ job.progress }, Modifier.fillMaxWidth().padding(end = 12.dp, top = 6.dp))
        }
    }
}

@Composable
private fun Action(icon: ImageVector, label: String, onClick: () -> Unit) = IconButton(onClick) { Icon(icon, label) }

private fun stateLabel(job: ExportJob): String = when (job.state) {
    JobState.Queued -> "Waiting"
    JobState.Running -> "${(job.progress * 100).toInt()}%" + if (job.etaMs > 0) ", about ${(job.etaMs + 999) / 1000} s left" else ""
    JobState.Paused -> "Paused"
    JobState.Done -> job.resultPath ?: "Done"
    JobState.Failed -> job.error ?: "Failed"
    JobState.Cancelled -> "Cancelled"
}

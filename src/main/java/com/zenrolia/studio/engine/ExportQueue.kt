/*
 * Keeps export jobs in a StateFlow and mirrors every change to queue.json in the app's files
 * directory, so observers see updates and the list survives restarts. init must run first: it
 * loads the file, turns jobs left Running into Failed, and sets the file that save writes to.
 * Before init, save's runCatching swallows the unset-file error, so changes stay in memory only.
 * enqueue, resume and retry start ExportService, which takes work through next, the first Queued
 * job in list order.
 */
package com.zenrolia.studio.engine

import android.content.Context
import android.content.Intent
import com.zenrolia.studio.data.ExportJob
import com.zenrolia.studio.data.JobState
import com.zenrolia.studio.data.SettingsStore
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer

/**
 * Persistent export queue. Jobs are kept in a JSON file and survive process death;
 * [ExportService] is started to work through them.
 */
object ExportQueue {

    private val _jobs = MutableStateFlow<List<ExportJob>>(emptyList())
    val jobs = _jobs.asStateFlow()
    val lastFinished = MutableStateFlow<ExportJob?>(null)

    @Volatile var lowBattery = MutableStateFlow(false)

    private lateinit var file: File
    private val jobSerializer: KSerializer<List<ExportJob>> =
        ListSerializer(ExportJob.serializer())

    fun init(ctx: Context) {
        file = File(ctx.filesDir, "queue.json")
        // A missing or unparsable file yields an empty queue.
        val loaded = runCatching {
            SettingsStore.json.decodeFromString(jobSerializer, file.readText())
        }.getOrDefault(emptyList())
        // A job that was Running when the process died never finished; surface it
        // as Failed so the user can decide whether to retry it.
        _jobs.value = loaded.map {
            if (it.state == JobState.Running)
                it.copy(state = JobState.Failed, error = "Wake was closed while exporting")
            else it
        }
        save()
    }

    fun enqueue(ctx: Context, job: ExportJob) {
        // The incoming state, progress and error are reset, so every job starts as Queued; ids are
        // not checked for duplicates.
        _jobs.value = _jobs.value + job.copy(state = JobState.Queued, progress = 0f, error = null)
        save()
        ctx.startForegroundService(Intent(ctx, ExportService::class.java))
    }

    fun pause(id: String) = update(id) {
        // Only Queued or Running jobs pause; all others are returned unchanged.
        if (it.state == JobState.Queued || it.state == JobState.Running) it.copy(state = JobState.Paused) else it
    }
    fun resume(ctx: Context, id: String) {
        update(id) {
            // Progress goes back to 0, so a resumed job starts over.
            if (it.state == JobState.Paused) it.copy(state = JobState.Queued, progress = 0f) else it
        }
        ctx.startForegroundService(Intent(ctx, ExportService::class.java))
    }
    fun cancel(id: String) = update(id) {
        // Every state except Done, including Failed and Paused, becomes Cancelled.
        if (it.state == JobState.Done) it else it.copy(state = JobState.Cancelled)
    }
    fun retry(ctx: Context, id: String) {
        // Unlike resume, this applies to any state and also clears the error.
        update(id) { it.copy(state = JobState.Queued, progress = 0f, error = null) }
        ctx.startForegroundService(Intent(ctx, ExportService::class.java))
    }

    fun move(id: String, dir: Int) {
        val list = _jobs.value.toMutableList()
        val i = list.indexOfFirst { it.id == id }
        // With three jobs, moving index 0 by -1 clamps to 0 and does nothing, while +1 swaps it
        // with index 1; an unknown id gives i = -1 and returns.
        val target = (i + dir).coerceIn(0, list.size - 1)
        if (i < 0 || target == i) return
        val item = list.removeAt(i); list.add(target, item)
        _jobs.value = list; save()
    }

    fun remove(id: String) {
        _jobs.value = _jobs.value.filterNot { it.id == id }
        save()
    }

    fun clearFinished() {
        _jobs.value = _jobs.value.filter {
            // Done, Failed and Cancelled jobs are dropped.
            it.state == JobState.Queued || it.state == JobState.Running || it.state == JobState.Paused
        }
        save()
    }

    fun get(id: String): ExportJob? = _jobs.value.firstOrNull { it.id == id }
    /**
     * List position is processing order, so move changes which job runs next.
     */
    internal fun next(): ExportJob? = _jobs.value.firstOrNull { it.state == JobState.Queued }

    fun update(id: String, f: (ExportJob) -> ExportJob) {
        // Every job with a matching id is transformed, and each call rewrites the whole file.
        _jobs.value = _jobs.value.map { if (it.id == id) f(it) else it }
        save()
    }
    private fun save() = runCatching {
        file.writeText(SettingsStore.json.encodeToString(jobSerializer, _jobs.value))
    }
}

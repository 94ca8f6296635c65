/*
 * Holds the export history in memory as a StateFlow and mirrors it to exports.json in the app's
 * files directory. init must run first: it sets the file, loads the list and prunes it. add,
 * remove, rename and prune replace the whole list, then rewrite the file. SettingsStore supplies
 * the JSON format and the retention days.
 */
package com.zenrolia.studio.data

import android.content.Context
import com.zenrolia.studio.engine.Outputs
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.builtins.ListSerializer

/** Export result history, persisted to exports.json. */
object ExportsStore {
    private lateinit var file: File

    private val _records = MutableStateFlow<List<ExportRecord>>(emptyList())
    val records: StateFlow<List<ExportRecord>> = _records.asStateFlow()

    private val recordSerializer = ListSerializer(ExportRecord.serializer())

    fun init(ctx: Context) {
        file = File(ctx.filesDir, "exports.json")
        _records.value = try {
            SettingsStore.json.decodeFromString(recordSerializer, file.readText())
        } catch (_: Throwable) {
            // Missing or corrupt file: start empty
            emptyList()
        }
        prune()
    }

    private fun save(): Result<Unit> = runCatching {
        // Write failures are caught into the Result, so the in-memory list keeps the change.
        file.writeText(SettingsStore.json.encodeToString(recordSerializer, _records.value))
    }

    fun add(r: ExportRecord) {
        // Newest records go first.
        _records.value = listOf(r) + _records.value
        save()
    }

    /** Removes the record only; the media file is left alone. */
    fun remove(id: String) {
        _records.value = _records.value.filter { it.id != id }
        save()
    }

    fun rename(id: String, name: String) {
        _records.value = _records.value.map { if (it.id == id) it.copy(name = name) else it }
        save()
    }

    /** TTL: drops entries older than the history.days setting (0 = keep forever). */
    fun prune() {
        val days = SettingsStore.value.export.history.days
        if (days <= 0) return
        // With days = 30, cutoff is now minus 2,592,000,000 ms.
        val cutoff = System.currentTimeMillis() - days * 86_400_000L
        val kept = _records.value.filter { it.date >= cutoff }
        // The file is rewritten only if pruning dropped a record.
        if (kept.size != _records.value.size) {
            _records.value = kept
            save()
        }
    }

    /**
     * True when Outputs.stillExists no longer finds the record's uri.
     */
    fun missing(ctx: Context, r: ExportRecord): Boolean = !Outputs.stillExists(ctx, r.uri)
}

/*
 * Keeps the list of saved songs in a StateFlow and mirrors it to JSON files on disk. Mutations
 * update the in-memory list at once and queue file work on one daemon thread, so writes and
 * deletes run in call order without blocking the caller. init() must run before anything touches
 * the directories. refresh() fills the list from disk once, and load() falls back to a synchronous
 * disk read.
 */
package com.zenrolia.studio.music

import android.content.Context
import com.zenrolia.studio.data.SettingsStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Local store for composed songs: JSON files under songs/ and WAV renders under
 * renders/, in the app's private files dir.
 */
object MusicStore {
    private lateinit var root: File
    private val io: ExecutorService = Executors.newSingleThreadExecutor(MusicThreadFactory())
    @JvmStatic fun newIoThread(r: Runnable): Thread = Thread(r, "wake-music-io").apply { isDaemon = true }
    // set on the first refresh() call; later calls rescan only when forced
    private var loaded = false

    private val _songs = MutableStateFlow<List<Song>>(emptyList())
    val songs: StateFlow<List<Song>> = _songs.asStateFlow()

    fun init(ctx: Context) {
        // Later calls keep the first root.
        if (::root.isInitialized) return
        root = File(ctx.filesDir, "music")
        songsDir.mkdirs(); rendersDir.mkdirs()
    }

    val songsDir: File get() = File(root, "songs")
    val rendersDir: File get() = File(root, "renders")

    /** Rescan the songs directory (off the UI thread). Runs once unless forced. */
    fun refresh(force: Boolean = false) {
        // loaded is set before the scan is queued, so a second call during the scan does not queue
        // another.
        if (loaded && !force) return
        loaded = true
        val before = _songs.value
        async {
            // Files that fail to parse are dropped, and a missing directory yields an empty list.
            val disk = (songsDir.listFiles(MusicFileFilter()) ?: emptyArray())
                .mapNotNull { read(it) }
            // Songs saved or deleted in memory since the scan was queued keep their in-memory state.
            _songs.update { cur ->
                val touched = ((cur - before.toSet()) + (before - cur.toSet())).map { it.id }.toSet()
                (disk.filter { it.id !in touched } + cur.filter { it.id in touched })
                    .sortedByDescending { it.editedAt }
            }
        }
    }

    /** Run on the single music-io thread, swallowing failures so the queue never dies. */
    fun async(block: () -> Unit) {
        // The executor has one thread, so a save queued after a delete of the same id runs after
        // it.
        io.execute { runCatching { block() } }
    }

    fun save(song: Song) {
        // update the in-memory list synchronously, write to disk in the background
        _songs.value = (listOf(song) + _songs.value.filter { it.id != song.id })
            .sortedByDescending { it.editedAt }
        // Each save queues a full write of the song, so the last queued save wins on disk.
        async { writeSong(song) }
    }

    /** Load from the in-memory list; fall back to disk if the song isn't in it. */
    fun load(id: String): Song? =
        _songs.value.firstOrNull { it.id == id } ?: read(File(songsDir, "$id.json"))

    /** Rename in place (keeps the old name for a blank one) and bump editedAt. No-op if the song is gone. */
    fun rename(id: String, name: String) {
        val song = load(id) ?: return
        val trimmed = name.trim()
        save(song.copy(name = trimmed.ifBlank { song.name }, editedAt = System.currentTimeMillis()))
    }

    fun delete(id: String) {
        _songs.value = _songs.value.filterNot { it.id == id }
        async { deleteFiles(id) }
    }

    fun duplicate(id: String): Song? {
        val src = load(id) ?: return null
        val now = System.currentTimeMillis()
        // Only the id, name and timestamps change, and the copy is stored through save().
        val copy = src.copy(id = Ids.new("s"), name = "${src.name} copy",
            createdAt = now, editedAt = now)
        save(copy); return copy
    }

    fun renderFile(id: String) = File(rendersDir, "$id.wav")

    /** A non-colliding name: the base itself, else "$base 2", "$base 3", … — off the in-memory list. */
    fun freshName(base: String): String {
        val names = _songs.value.map { it.name }.toSet()
        if (base !in names) return base
        var n = 2
        // E.g. names Song and Song 2 with base Song give Song 3.
        while ("$base $n" in names) n++
        return "$base $n"
    }

    // --- io helpers, run on the music-io thread ------------------------------

    private fun writeSong(song: Song) {
        // write to a temp file, then move it into place
        val target = File(songsDir, "${song.id}.json")
        val tmp = File(songsDir, "${song.id}.json.tmp")
        tmp.writeText(SettingsStore.json.encodeToString(Song.serializer(), song))
        // If the rename fails, the old target is deleted and the rename is retried once.
        if (!tmp.renameTo(target)) { target.delete(); tmp.renameTo(target) }
    }

    private fun read(f: File): Song? = runCatching {
        SettingsStore.json.decodeFromString(Song.serializer(), f.readText())
    }.getOrNull()

    /**
     * Only the last extension counts, so leftover name.json.tmp files are skipped by refresh().
     */
    @JvmStatic fun File.isJsonFile(): Boolean = name.substringAfterLast('.', "") == "json"

    @JvmStatic fun deleteFiles(id: String) {
        File(songsDir, "$id.json").delete(); renderFile(id).delete()
    }
}

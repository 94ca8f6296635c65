package com.zenrolia.studio.data

import android.content.Context
import com.zenrolia.studio.engine.AudioCache
import com.zenrolia.studio.engine.VoiceRecorder
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.builtins.ListSerializer

/** app-wide audio collection, persisted as index.json; entries are extracted from clips or whole files. */
object AudioLibrary {
    /**
     * Newest items come first, because write puts each new entry at the head of the list.
     */
    private val _items = MutableStateFlow<List<LibraryAudio>>(emptyList())
    val items: StateFlow<List<LibraryAudio>> = _items.asStateFlow()
    private val serializer = ListSerializer(LibraryAudio.serializer())
    private var loaded = false

    private fun dir(context: Context): File = File(context.filesDir, "audio_library").apply { mkdirs() }
    private fun index(context: Context) = File(dir(context), "index.json")

    fun load(ctx: Context) {
        // The flag is set before reading, so the index is read at most once per process, even if
        // that read fails.
        if (loaded) return; loaded = true
        // A missing or undecodable index yields an empty list rather than an exception.
        val list = runCatching { SettingsStore.json.decodeFromString(serializer, index(ctx).readText()) }.getOrElse { emptyList() }
        // drop entries whose file vanished
        _items.value = list.filter { File(it.path).exists() }
    }

    /**
     * runCatching swallows write failures, so the in-memory list can stay ahead of index.json.
     */
    private fun persist(context: Context) =
        runCatching { index(context).writeText(SettingsStore.json.encodeToString(serializer, _items.value)) }

    /**
     * With "Drum" and "Drum (2)" already taken, this returns "Drum (3)".
     */
    private fun uniqueName(base: String): String {
        val names = _items.value.map { it.name }.toSet()
        if (base !in names) return base
        var i = 2
        while ("$base ($i)" in names) i++
        return "$base ($i)"
    }

    fun rename(ctx: Context, id: String, name: String) {
        _items.value = _items.value.map { if (it.id == id) it.copy(name = name) else it }
        persist(ctx)
    }

    /** write [frames] frames of 48k stereo s16 to a new library wav; [fill] writes n frames starting at index i into a buffer. */
    private fun write(context: Context, name: String, frames: Int, uri: String?,
                      fill: (ByteBuffer, Int, Int) -> Unit): LibraryAudio {
        // The name comes from the millisecond clock, and setLength(0) below truncates any file
        // that already has that name.
        val file = File(dir(context), "audio_${System.currentTimeMillis()}.wav")
        RandomAccessFile(file, "rw").use { raf ->
            raf.setLength(0); raf.write(VoiceRecorder.wavHeader(frames.toLong() * 2 * 2, 48000, 2))
            // One chunk holds 16384 frames, which is 65536 bytes, so a long clip is streamed
            // without holding it all in a single array.
            val bb = ByteBuffer.allocate(16384 * 2 * 2).order(ByteOrder.LITTLE_ENDIAN)
            var i = 0
            while (i < frames) {
                // Each pass asks fill for n interleaved frames (n × 2 shorts) and writes exactly n
                // × 4 bytes; only the last chunk is shorter.
                val n = minOf(16384, frames - i); bb.clear(); fill(bb, i, n); raf.write(bb.array(), 0, n * 2 * 2); i += n
            }
        }
        val item = LibraryAudio(name = uniqueName(name), path = file.absolutePath,
            durationUs = frames.toLong() * 1_000_000L / 48000, source = uri.orEmpty())
        _items.value = listOf(item) + _items.value
        persist(context)
        return item
    }

    fun delete(ctx: Context, id: String) {
        // The file is removed before the entry, and an unknown id leaves the list unchanged.
        _items.value.firstOrNull { it.id == id }?.let { File(it.path).delete() }
        _items.value = _items.value.filterNot { it.id == id }
        persist(ctx)
    }

    /** whole-file extract. null if undecodable or too short. */
    fun extractFile(ctx: Context, uri: String, name: String): LibraryAudio? {
        load(ctx)
        val pcm = AudioCache.ensure(ctx, uri) ?: return null
        // 4800 frames is 0.1 s at 48 kHz, so anything that short or shorter is rejected.
        if (pcm.frames <= 4800) return null
        return write(ctx, name, pcm.frames, uri) { bb, i, n ->
            for (j in 0 until n * 2) bb.putShort(pcm.shorts[(i) * 2 + j])
        }
    }

    /** extract a clip's audio, trimmed to its in/out, or the whole processed audio when the clip needs processing.
     *  null if there's no audio or it's too short. */
    fun extract(ctx: Context, c: Clip, name: String = "Audio from ${c.name.ifBlank { "video" }}"): LibraryAudio? {
        load(ctx)
        val uri = c.uri ?: return null
        // processing changes the frame count → use the processed audio as a whole
        val needsProcessing = AudioCache.needsProcessing(c)
        val pcm = if (needsProcessing) AudioCache.ensureProcessed(ctx, c) else AudioCache.ensure(ctx, uri)
        if (pcm == null) return null
        // For example, inUs = 1,500,000 gives frame 72000; the result is clamped into the decoded
        // range.
        val start = if (needsProcessing) 0 else (c.inUs * 48000 / 1_000_000L).toInt().coerceIn(0, pcm.frames)
        val desired = if (needsProcessing) pcm.frames else (((c.outUs - c.inUs) * 48000 / 1_000_000L).toInt())
        // The length is capped at the frames left after start, so an out point past the end just
        // shortens the extract.
        val n = minOf(desired, pcm.frames - start)
        if (n <= 4800) return null
        // The samples are interleaved stereo, so frame k sits at shorts[2k] and shorts[2k+1]; the
        // offset start + i maps chunk positions back into the source.
        return write(ctx, name, n, uri) { bb, i, cnt ->
            for (j in 0 until cnt * 2) bb.putShort(pcm.shorts[(start + i) * 2 + j])
        }
    }
}

/*
 * Turns mono 16-bit PCM into timestamped English words with a Vosk model kept in app storage.
 * ensureModel copies the model's asset tree into filesDir once and loads it a single time under a
 * lock. words() calls ensureModel, feeds the samples to a Recognizer in quarter-second
 * little-endian chunks, and collects each finished segment through parseWords, then whatever the
 * final result holds.
 */
package com.zenrolia.studio.engine

import android.content.Context
import android.content.res.AssetManager
import org.json.JSONObject
import org.vosk.LibVosk
import org.vosk.LogLevel
import org.vosk.Model
import org.vosk.Recognizer
import java.io.File
import java.io.IOException

/**
 * On-device English speech-to-text via Vosk. The model ships in the app's assets (copied to
 * app storage on first use). PCM is streamed through the recognizer to get word-level timestamps.
 */
object Transcriber {

    /**
     * Times are in microseconds, measured from the start of the pcm passed to words().
     */
    data class Word(val text: String, val startUs: Long, val endUs: Long)

    private const val ASSET = "vosk-en"
    /**
     * VERSION is part of the directory name, so changing it unpacks into a fresh folder.
     */
    private const val VERSION = 1

    /**
     * Volatile, so the unlocked fast path in ensureModel sees a fully published model.
     */
    @Volatile private var model: Model? = null

    /** Returns the loaded model, unpacking it from assets on first call (idempotent). */
    @Throws(IOException::class)
    fun ensureModel(ctx: Context): Model {
        model?.let { return it }
        return synchronized(this) {
            // Re-checked inside the lock so that concurrent first callers load the model only
            // once.
            model ?: run {
                runCatching { LibVosk.setLogLevel(LogLevel.WARNINGS) }
                val dir = File(ctx.filesDir, "speech/$ASSET-$VERSION")
                val marker = File(dir, ".ok")
                // The marker is created only after the copy completes, so a copy interrupted in an
                // earlier run is wiped and redone.
                if (!marker.exists()) {
                    dir.deleteRecursively()
                    copy(ctx.assets, ASSET, dir)
                    marker.createNewFile()
                }
                Model(dir.absolutePath).also { model = it }
            }
        }
    }

    private fun copy(assets: AssetManager, path: String, dest: File) {
        val children = assets.list(path) ?: emptyArray()
        // An empty listing is treated as a plain file and streamed out; otherwise the entry is a
        // directory and copy recurses into each child.
        if (children.isEmpty()) {
            dest.parentFile?.mkdirs()
            assets.open(path).use { input -> dest.outputStream().use { input.copyTo(it, 64 * 1024) } }
        } else {
            dest.mkdirs()
            children.forEach { copy(assets, "$path/$it", File(dest, it)) }
        }
    }

    /** Transcribe 16-bit [pcm] at [sampleRate] (mono) into timestamped words. Reports 0..1 by [progress]. */
    @Throws(Exception::class)
    fun words(
        ctx: Context,
        pcm: ShortArray,
        sampleRate: Int,
        progress: (Float) -> Unit = {},
    ): List<Word> {
        val m = ensureModel(ctx)
        val out = ArrayList<Word>()
        Recognizer(m, sampleRate.toFloat()).use { rec ->
            rec.setWords(true)
            // Example: at 16000 Hz a chunk is 4000 samples, so the reused buffer is 8000 bytes.
            val chunk = sampleRate / 4 // ~0.25s of samples per decode call
            val bytes = ByteArray(chunk * 2)
            var off = 0
            while (off < pcm.size) {
                // The last chunk may be shorter, and n * 2 tells the recognizer how many bytes of
                // the buffer are valid.
                val n = minOf(chunk, pcm.size - off)
                for (i in 0 until n) {
                    val s = pcm[off + i].toInt()
                    // Little-endian, low byte first: -2 (0xFFFE) is written as 0xFE, then 0xFF.
                    bytes[i * 2] = s.toByte()
                    bytes[i * 2 + 1] = (s shr 8).toByte()
                }
                // acceptWaveForm returns true when a segment is complete, and that is the only
                // time result is read mid-stream.
                if (rec.acceptWaveForm(bytes, n * 2)) parseWords(out, rec.result)
                off += n
                // Reaches 1.0 after the last chunk. Empty pcm skips the loop, so progress is never
                // called.
                progress(off.toFloat() / pcm.size)
            }
            // Flushes the audio still buffered after the last completed segment.
            parseWords(out, rec.finalResult)
        }
        return out
    }

    private fun parseWords(into: MutableList<Word>, json: String) {
        // Malformed JSON or a missing "result" array adds nothing.
        val arr = runCatching { JSONObject(json).optJSONArray("result") }.getOrNull() ?: return
        for (i in 0 until arr.length()) {
            val w = arr.getJSONObject(i)
            val text = w.optString("word").trim()
            if (text.isEmpty() || text == "[unk]") continue
            // Vosk gives seconds, which are scaled to microseconds: 1.25 becomes 1,250,000.
            into.add(Word(text, (w.getDouble("start") * 1_000_000).toLong(), (w.getDouble("end") * 1_000_000).toLong()))
        }
    }
}

/*
 * Turns an audio source into 48 kHz stereo int16 PCM on disk once, then hands out shared Pcm
 * handles for that source and for per-clip processed variants. ensure decodes through
 * MediaExtractor, MediaCodec and StreamResampler into a .tmp file, renames it into place, and then
 * builds a coarse envelope that peaks serves. ensureProcessed reads the source PCM, runs the
 * clip's trim, reverse, denoise, speed and voice steps, and writes its own keyed file. Open
 * handles, envelopes and per-key lock objects live in concurrent maps shared by all callers, and
 * version is bumped after every file write so observers can reload.
 */
package com.zenrolia.studio.engine

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.util.Log
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.Speed
import java.io.BufferedOutputStream
import java.io.File
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Decodes audio files to a shared on-disk PCM form once per source,
 * so every consumer reads the same samples instead of re-decoding the container.
 *
 * File format: raw little-endian interleaved int16 stereo at 48 kHz.
 */
object AudioCache {
    /**
     * Open Pcm handles, keyed by the raw uri for sources and by "p:" plus the processed key for
     * clip variants, so the two kinds never collide.
     */
    private val open = ConcurrentHashMap<String, Pcm>()
    /**
     * One lock object per source uri or processed key; getOrPut on the concurrent map makes every
     * caller with the same key get the same object.
     */
    private val locks = ConcurrentHashMap<String, Any>()

    /** Incremented whenever a new cache file has been written. */
    val version = MutableStateFlow(0)

    /** Clears in-memory handles and every cached file. */
    fun clearAll(ctx: Context) {
        // Handles are closed before their files are deleted below, and the envelope cache is
        // emptied too, so nothing keeps serving data for files that no longer exist.
        for (p in open.values) p.close()
        open.clear()
        peaks.clear()
        dir(ctx).listFiles()?.forEach { it.delete() }
    }

    /**
     * mkdirs runs on every call, so callers can write into the returned directory without creating
     * it first.
     */
    fun dir(ctx: Context) = File(ctx.cacheDir, "pcm").apply { mkdirs() }

    fun ensure(ctx: Context, uri: String): Pcm? {
        // Fast path without locking when the source is already open or already on disk.
        source(ctx, uri)?.let { return it }
        // Per-source lock with a re-check so concurrent callers share one decode.
        val lock = locks.getOrPut(uri) { Any() }
        synchronized(lock) {
            // Re-check inside the lock: a caller that waited while another thread decoded finds
            // the finished file here and returns it instead of decoding again.
            source(ctx, uri)?.let { return it }
            val file = sourceFile(ctx, uri)
            val tmp = File(file.path + ".tmp")
            // Decoding goes to a .tmp file, and any exception is logged and treated like a false
            // result, which deletes the partial file and returns null.
            runCatching { decode(ctx, uri, tmp) }
                .onFailure { Log.w("Wake", "audio decode failed $uri", it) }
                .getOrDefault(false). let { ok ->
                    if (!ok) { tmp.delete(); return null }
                }
            // The rename happens only after a successful decode, so source() never opens a
            // half-written file under the final name.
            tmp.renameTo(file)
            // The envelope is built from the finished file before version changes, so observers
            // reacting to the bump can already read peaks.
            writePeaks(ctx, uri, file)
            version.value++
            return source(ctx, uri)
        }
    }

    /**
     * Returns (and caches on disk, keyed by the clip's audible parameters) a
     * clip's processed PCM: trimmed, reversed, denoised, speed-mapped and
     * voice-fx applied, per channel.
     */
    fun ensureProcessed(ctx: Context, c: Clip): Pcm? {
        // Unlocked fast path; the clip needs a uri and a decoded source before any processing can
        // happen.
        processed(ctx, c)?.let { return it }
        val uri = c.uri ?: return null
        val src = ensure(ctx, uri) ?: return null
        val key = processedKey(c)
        val lock = locks.getOrPut("p:$key") { Any() }
        synchronized(lock) {
            processed(ctx, c)?.let { return it }
            // Trim points in microseconds become 48 kHz frame indices, clamped to the source: inUs
            // 1_500_000 gives frame 72000, and outUs 2_000_000 gives 96000, so count is 24000.
            val start = (c.inUs * 48_000 / 1_000_000).toInt().coerceIn(0, src.frames)
            val count = (c.outUs * 48_000 / 1_000_000).toInt().coerceIn(start, src.frames) - start
            // An empty or inverted range, such as outUs at or before inUs, produces no file and
            // returns null.
            if (count <= 0) return null
            var left = FloatArray(count)
            // Source shorts are interleaved left/right, so frame k sits at index 2k (left) and 2k
            // + 1 (right); dividing by 32768 maps -32768 to exactly -1.0.
            for (i in 0 until count) left[i] = src.shorts[(start + i) * 2] / 32768f
            var right = FloatArray(count)
            for (i in 0 until count) right[i] = src.shorts[(start + i) * 2 + 1] / 32768f
            // Reversal and denoise run on the trimmed span before any time mapping, so the speed
            // step sees the already reversed and cleaned audio.
            if (c.reversed) {
                left.reverse()
                right.reverse()
            }
            if (c.denoise > 0f) {
                left = Dsp.denoise(left, c.denoise)
                right = Dsp.denoise(right, c.denoise)
            }
            // Output length comes from the clip's duration, not from the trimmed span: durUs
            // 500_000 asks for 24000 frames, and never fewer than one.
            val outFrames = (c.durUs * 48_000 / 1_000_000).toInt().coerceAtLeast(1)
            val curve = c.curve
            // A speed curve takes precedence over the constant speed, which is then ignored.
            if (curve != null) {
                val srcSpanUs = c.srcSpanUs
                // Maps an output frame to its (fractional) source frame through the speed curve.
                val map: (Int) -> Double = { outFrame ->
                    Speed.curveSource(outFrame * 1_000_000L / 48_000, srcSpanUs, curve) * 48_000.0 / 1_000_000L
                }
                left = Dsp.resampleBy(left, outFrames, map)
                right = Dsp.resampleBy(right, outFrames, map)
            } else if (c.speed != 1f) {
                // With keepPitch the audio is time-stretched; otherwise it is plainly resampled,
                // which changes pitch along with speed.
                if (c.keepPitch) {
                    left = Dsp.timeStretch(left, c.speed)
                    right = Dsp.timeStretch(right, c.speed)
                } else {
                    left = Dsp.resample(left, c.speed)
                    right = Dsp.resample(right, c.speed)
                }
            }
            // Voice effects and pitch shift apply last, after all time mapping.
            if (c.voiceFx != null || c.pitch != 0f) {
                left = Dsp.voice(left, c.voiceFx, c.pitch)
                right = Dsp.voice(right, c.voiceFx, c.pitch)
            }
            val file = File(dir(ctx), "$key.pcm")
            val tmp = File(file.path + ".tmp")
            // Four bytes per frame (two int16 samples); the shorter channel sets the length in
            // case the per-channel steps return different sizes.
            val bb = ByteBuffer.allocate(minOf(left.size, right.size) * 4).order(ByteOrder.LITTLE_ENDIAN)
            val n = minOf(left.size, right.size)
            for (i in 0 until n) {
                // Clamping before scaling keeps out-of-range floats from wrapping when cast to
                // Short: 1.3 becomes 32767 rather than a negative value.
                bb.putShort((left[i].coerceIn(-1f, 1f) * 32767f).toInt().toShort())
                bb.putShort((right[i].coerceIn(-1f, 1f) * 32767f).toInt().toShort())
            }
            tmp.writeBytes(bb.array())
            // Same write-then-rename order as for sources, so processed() only ever sees complete
            // files.
            tmp.renameTo(file)
            version.value++
            return processed(ctx, c)
        }
    }

    /** Whether a clip needs a processed (effect-chain/time-map/pitch-shifted) PCM at all. */
    fun needsProcessing(c: Clip): Boolean =
        c.speed != 1f || c.curve != null || c.voiceFx != null || c.pitch != 0f ||
            c.denoise > 0f || c.reversed

    /** In-memory cache for the per-source envelope bytes. */
    private val peaks = ConcurrentHashMap<String, ByteArray>()

    /**
     * The per-source envelope bytes (one per 10 ms hop, over the source's full extent),
     * or null if they haven't been written yet.
     */
    fun peaks(ctx: Context, uri: String): ByteArray? {
        // Memory first, then the .peaks file on disk; a read failure returns null without caching
        // anything.
        peaks[uri]?.let { return it }
        val f = File(dir(ctx), "${key(uri)}.peaks")
        if (!f.exists()) return null
        return runCatching { f.readBytes() }.getOrNull()?.also { peaks[uri] = it }
    }

    /** Source frames per envelope byte: 480 frames @ 48 kHz = 10 ms. */
    private const val PEAKS_HOP = 480

    /** Builds the envelope from the decoded source file. See [peaks]. */
    private fun writePeaks(ctx: Context, uri: String, source: File) {
        val v = Pcm(source)
        // One byte per 480-frame hop plus one for the remainder: 1000 frames give 1000 / 480 = 2,
        // plus 1, so 3 bytes, the last covering frames 960 to 999.
        val frames = (v.frames / PEAKS_HOP) + 1
        val out = ByteArray(frames)
        for (f in 0 until frames) {
            val c0 = f * PEAKS_HOP
            val c1 = minOf(v.frames, c0 + PEAKS_HOP)
            var mx = 0
            var i = c0
            while (i < c1) {            // every 3rd frame is enough for the envelope
                val s0 = v.shorts[i * 2]; val s1 = v.shorts[i * 2 + 1]
                mx = maxOf(mx, kotlin.math.abs(s0.toInt()), kotlin.math.abs(s1.toInt()))
                // Sampling every third frame is enough for the envelope and cuts the work to a
                // third.
                i += 3
            }
            // sqrt lifts quiet passages relative to loud ones.
            out[f] = (kotlin.math.sqrt(mx / 32768f) * 255f).toInt().coerceIn(0, 255).toByte()
        }
        // The temporary handle is closed here; it is separate from the shared one kept in open.
        v.close()
        File(dir(ctx), "${key(uri)}.peaks").writeBytes(out)
        peaks[uri] = out
    }

    fun processed(ctx: Context, c: Clip): Pcm? {
        val key = processedKey(c)
        // A handle opened once is reused by every caller; the file is only opened when no handle
        // exists yet.
        open["p:$key"]?.let { return it }
        val f = File(dir(ctx), "$key.pcm")
        if (!f.exists()) return null
        return runCatching { Pcm(f) }.getOrNull()?.let { p ->
            open.putIfAbsent("p:$key", p)?.also { p.close() } ?: p
        }
    }

    /**
     * Every parameter that changes the rendered audio goes into the hashed string, so editing any
     * of them points to a different file instead of reusing a stale one.
     */
    fun processedKey(c: Clip): String = key(
        "${c.uri}|${c.inUs}|${c.outUs}|${c.speed}|${c.curve}|${c.keepPitch}|${c.reversed}|${c.voiceFx}|${c.pitch}|${c.denoise}"     
    )

    fun source(ctx: Context, uri: String): Pcm? {
        open[uri]?.let { return it }
        val f = sourceFile(ctx, uri)
        // A missing or zero-length file counts as not decoded yet.
        if (!f.exists() || f.length() == 0L) return null
        return runCatching { Pcm(f) }.getOrNull()?.let { p ->
            open.putIfAbsent(uri, p)?.also { p.close() } ?: p
        }
    }

    /**
     * Source and processed files share the directory; their names never clash because they hash
     * different strings.
     */
    fun sourceFile(ctx: Context, uri: String) = File(dir(ctx), "${key(uri)}.pcm")

    /**
     * Decodes the first audio track of [uri] into [out] as 48 kHz interleaved
     * stereo int16. False if there is no audio track or nothing was written.
     */
    private fun decode(ctx: Context, uri: String, out: File): Boolean {
        val ex = MediaExtractor()
        try { MediaProbe.setSource(ex, ctx, uri) } catch (t: Throwable) { ex.release(); throw t }
        var track = -1
        var format: MediaFormat? = null
        for (i in 0 until ex.trackCount) {
            val f = ex.getTrackFormat(i)
            // Only the first track whose MIME type starts with "audio/" is decoded; all other
            // tracks are ignored.
            if (f.getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true) {
                track = i; format = f; break
            }
        }
        // No audio track means no decoder is created; only the extractor needs releasing.
        if (track < 0 || format == null) { ex.release(); return false }
        ex.selectTrack(track)
        val codec = try {
            MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)!!)
        } catch (t: Throwable) { ex.release(); throw t }
        try {
            codec.configure(format, null, null, 0); codec.start()
        } catch (t: Throwable) { codec.release(); ex.release(); throw t }

        // Initial rate and channel count come from the container and may be replaced when the
        // codec reports its real output format.
        var srcRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
        var srcCh = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
        var isFloat = false
        val info = MediaCodec.BufferInfo()
        // The 64 KiB buffer batches the many small writes from each decoded chunk.
        val os = BufferedOutputStream(out.outputStream(), 65536)
        val resampler = StreamResampler()
        var inputEnded = false

        try {
            while (true) {
                if (!inputEnded) {
                    // Both dequeue calls wait at most 5 ms, so input feeding and output draining
                    // take turns in the same loop.
                    val inIdx = codec.dequeueInputBuffer(5_000)
                    if (inIdx >= 0) {
                        val buf = codec.getInputBuffer(inIdx)!!
                        val n = ex.readSampleData(buf, 0)
                        // A negative read size means the extractor is exhausted; an empty buffer
                        // with the end-of-stream flag tells the codec to flush, and no more input
                        // is sent.
                        if (n < 0) { codec.queueInputBuffer(inIdx, 0, 0, 0, 
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM); inputEnded = true }
                        else { codec.queueInputBuffer(inIdx, 0, n, 
                            ex.sampleTime, 0); ex.advance() }
                    }
                }
                val outIdx = codec.dequeueOutputBuffer(info, 5_000)
                if (outIdx == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    val f = codec.outputFormat
                    srcRate = f.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                    srcCh   = f.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
                    // When the output format reports this encoding value, later buffers are read
                    // as floats instead of int16.
                    isFloat = f.containsKey(MediaFormat.KEY_PCM_ENCODING) && 
                        f.getInteger(MediaFormat.KEY_PCM_ENCODING) == 4
                    continue
                }
                // Other negative indices, such as a timeout, just go round the loop again.
                if (outIdx < 0) continue

                val bb = codec.getOutputBuffer(outIdx)!!
                // Only the bytes from offset to offset + size hold decoded audio, and the codec
                // writes them in native byte order.
                bb.position(info.offset)
                bb.limit(info.offset + info.size)
                bb.order(ByteOrder.nativeOrder())
                val frames = if (!isFloat) bb.asShortBuffer() else null
                val fbuf   = if (isFloat) bb.asFloatBuffer() else null
                // Frames per chunk is the sample count divided by channels; for mono, the single
                // channel is copied to both left and right, and channels past the second are
                // dropped.
                val fcount = if (isFloat) fbuf!!.remaining() / srcCh 
                    else frames!!.remaining() / srcCh
                val left  = FloatArray(fcount)
                val right = FloatArray(fcount)

                if (!isFloat) {
                    for (i in 0 until fcount) {
                        left[i] = frames!![i * srcCh] / 32768f
                        right[i] = if (srcCh > 1) frames[i * srcCh + 1] / 32768f 
                            else frames[i * srcCh] / 32768f
                    }
                } else {
                    for (i in 0 until fcount) {
                        left[i] = fbuf!![i * srcCh]
                        right[i] = if (srcCh > 1) fbuf[i * srcCh + 1] 
                            else fbuf[i * srcCh]
                    }
                }

                // Every chunk passes through the same resampler so its position and last sample
                // carry over from one chunk to the next.
                resampler.push(left,  right, srcRate, os)
                codec.releaseOutputBuffer(outIdx, false)
                // The loop ends only after the codec returns a buffer carrying the end-of-stream
                // flag.
                if ((info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) break
            }
        } finally {
            // The finally block closes the stream and releases codec and extractor even when
            // decoding throws; stop is wrapped because it can throw in some codec states.
            os.close()
            runCatching { codec.stop() }
            codec.release()
            ex.release()
        }
        // Succeeds only if at least one byte was written.
        return out.length() > 0
    }

    /** Linear-interp resampler to 48 kHz with a persistent last sample. */
    class StreamResampler {
        // Fractional input position carried across push() calls so chunk boundaries don't drift.
        private var pos = 0.0
        /**
         * Last left and right samples of the previous chunk; has stays false until the first chunk
         * has been seen.
         */
        private var lastL = 0f
        private var lastR = 0f
        private var has = false
        fun push(
            l: FloatArray,
            r: FloatArray,
            srcRate: Int,
            os: OutputStream,
        ) {
            // Input samples advanced per output sample: for 44100 Hz, step is 0.91875, and 1024
            // input samples give about 1114 outputs, sized with 4 frames of margin.
            val step = srcRate.toDouble() / 48_000
            val est = (l.size / step + 4).toInt()
            val bb = ByteBuffer.allocate(est * 4).order(ByteOrder.LITTLE_ENDIAN)
            // At 48 kHz samples are copied unchanged, and pos and the last samples are left
            // untouched.
            if (srcRate == 48_000) {        // fast path: no resample
                for (i in l.indices) {
                    bb.putShort(s16(l[i])); bb.putShort(s16(r[i]))
                }
            } else {
                while (pos < l.size) {
                    val i = pos.toInt()
                    val f = (pos - i).toFloat()
                    // Each output blends the previous sample with l[i] by the fraction f; at i = 0
                    // the previous sample is the last one of the prior chunk, or l[0] on the very
                    // first chunk.
                    val l0 = if (i - 1 < 0) if (has) lastL else l[0] else l[i - 1]
                    val r0 = if (i - 1 < 0) if (has) lastR else r[0] else r[i - 1]
                    bb.putShort(s16((l[i] - l0) * f + l0))
                    bb.putShort(s16((r[i] - r0) * f + r0))
                    pos += step
                }
                // Subtracting the chunk length keeps the fractional overshoot, so the next chunk
                // starts from exactly the right offset.
                pos -= l.size
                // Remember the final sample so the next chunk interpolates across the boundary.
                if (l.isNotEmpty()) { lastL = l.last(); lastR = r.last(); has = true }
            }
            // Only the bytes actually filled are written, not the whole estimated buffer.
            os.write(bb.array(), 0, bb.position())
        }

        private fun s16(v: Float): Short =
            (v.coerceIn(-1f, 1f) * 32767f).toInt().toShort()
    }

    /** Short stable file key for a content uri. */
    fun key(s: String): String {
        // SHA-1 gives 20 bytes, or 40 hex characters; keeping the first 20 characters makes a
        // fixed-length name that is the same for the same string on every call.
        val d = MessageDigest.getInstance("SHA-1").digest(s.toByteArray())
        return d.joinToString("") { "%02x".format(it) }.take(20)
    }
}

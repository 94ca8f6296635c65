/*
 * Turns a project's audio into timed caption blocks. generate first mixes the audio bus down to 16
 * kHz mono, then finds speech stretches with an energy detector. It then either emits empty
 * captions or passes each stretch to the on-device recognizer and splits the returned text into
 * timed lines. tidy runs last on both paths. Every time value is in microseconds and every sample
 * index is at RATE.
 */
package com.zenrolia.studio.engine

import android.content.Context
import android.content.Intent
import android.media.AudioFormat
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.Log
import com.zenrolia.studio.data.Caption
import com.zenrolia.studio.data.ComposeUtils
import com.zenrolia.studio.data.Project
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume
import kotlin.math.log10
import kotlin.math.sqrt

/**
 * Speech detection + optional on-device speech recognition, wholly offline.
 */
object AutoCaptions {

    /**
     * Sample rate of the mixed PCM, used both to turn microseconds into sample indices and as the
     * sampling rate handed to the recognizer.
     */
    const val RATE = 16_000

    data class Segment(val startUs: Long, val endUs: Long)

    data class Result(
        val captions: List<Caption>,
        /** segments transcribed to text (0 = placeholders only) */
        val transcribed: Int,
        val recognizerAvailable: Boolean,
    )

    // ---- public entry point ----

    /**
     * Detect speech and, when a speech model is available, transcribe each
     * stretch of speech. Segments the recognizer couldn't read — or every
     * segment, when it's unavailable — still come back as empty, editable
     * caption blocks: you see where captions belong and type what's said.
     */
    /**
     * @param onDevice transcribe with the on-device recognizer; when false, or
     *   when no on-device recognizer exists, only empty caption blocks are made.
     * @param sensitivity 0 = catch quiet/distant speech, 1 = only loud
     *   speech close to the mic.
     */
    suspend fun generate(
        ctx: Context,
        p: Project,
        onDevice: Boolean,
        sensitivity: Float,
        progress: (Float, String) -> Unit,
    ): Result {
        progress(0f, "Listening to your audio…")
        val pcm = withContext(Dispatchers.Default) { mixMono16k(ctx, p) }

        progress(0.25f, "Finding speech…")
        val segments = withContext(Dispatchers.Default) { detectSpeech(pcm, sensitivity) }

        /**
         * Recognition needs both the caller's request and an API 33+ on-device recognizer;
         * otherwise every segment becomes an empty, editable block.
         */
        val canRecognize = onDevice && recognizerAvailable(ctx)
        if (!canRecognize) {
            progress(1f, "Done")
            val caps = tidy(segments.map { Caption(startUs = it.startUs, endUs = it.endUs, text = "") }, p)
            // Availability is checked again here so the result still reports whether a recognizer
            // exists even when onDevice was false.
            return Result(caps, 0, recognizerAvailable = recognizerAvailable(ctx))
        }

        val scratch = File(ctx.cacheDir, "autocap").apply { mkdirs() }
        val out = ArrayList<Caption>()
        var transcribed = 0
        segments.forEachIndexed { i, seg ->
            progress(0.25f + 0.75f * i / maxOf(1, segments.size), "Transcribing ${i + 1} of ${segments.size}…")
            val text = transcribe(ctx, pcm, seg, scratch)
            if (text != null) {
                transcribed++
                out.addAll(lines(text, seg))
            } else {
                // A failed or skipped transcription still leaves a placeholder at the segment's
                // time.
                out.add(Caption(startUs = seg.startUs, endUs = seg.endUs, text = ""))
            }
        }
        progress(1f, "Done")
        return Result(tidy(out, p), transcribed, recognizerAvailable = true)
    }

    // ---- audio prep ----

    /** The full audio bus, 48 k stereo, mixed and resampled to 16 kHz mono. */
    fun mixMono16k(ctx: Context, p: Project): ShortArray {
        AudioPrep.prepareBlocking(ctx, p)
        val mixer = Mixer(ctx, p)
        // Frame count at 48 kHz; a 10 s project gives 480,000 frames and a 160,001-sample output
        // buffer.
        val frames = (p.durationUs * 48_000 / 1_000_000L).toInt()
        val out = ShortArray(frames / 3 + 1)
        var o = 0
        var i = 0
        // 4,800 frames is 100 ms at 48 kHz; being a multiple of 3, each full chunk is decimated
        // with no leftover.
        val chunk = 4_800
        while (i < frames) {
            val n = minOf(chunk, frames - i)
            val seg = mixer.render(i.toLong(), n)
            var k = 0
            // render returns interleaved stereo, so frame k+c sits at index (k+c)·2 with its right
            // channel next to it; frames left over from a final chunk that isn't a multiple of 3
            // are dropped.
            while (k + 2 < n && o < out.size) {
                // 3:1 decimation with a crude average to dodge aliasing
                var sum = 0f
                for (c in 0 until 3) {
                    val idx = (k + c) * 2
                    sum += seg[idx] + seg[idx + 1]
                }
                // Averages six samples (three frames × two channels), scales to 16-bit and clamps
                // so values beyond ±1.0 don't wrap.
                val m = (sum / 6f * 32767f).toInt().coerceIn(-32768, 32767)
                out[o++] = m.toShort()
                k += 3
            }
            i += n
        }
        // Trimmed to the samples actually written.
        return out.copyOf(o)
    }

    /** Root-mean-square level of a PCM buffer. */
    private fun rms(pcm: ShortArray): Double {
        var acc = 0.0
        // s·s is computed as Int, which fits: 32768² is 1,073,741,824.
        for (s in pcm) acc += (s * s).toDouble()
        return sqrt(acc / maxOf(1, pcm.size))
    }

    // ---- speech detection (energy VAD with adaptive floor) ----

    fun detectSpeech(pcm: ShortArray, sensitivity: Float = 0.5f): List<Segment> {
        // 16000 / 1000 · 30 = 480 samples per 30 ms frame.
        val hop = RATE / 1000 * 30            // 30 ms frames
        val frames = pcm.size / hop
        // Under three frames (90 ms) there is too little audio to estimate a noise floor.
        if (frames < 3) return emptyList()

        val energy = FloatArray(frames)
        for (f in 0 until frames) {
            var acc = 0.0
            val base = f * hop
            for (i in base until base + hop) {
                val s = pcm[i] / 32768.0
                acc += s * s
            }
            // Frame energy in dB relative to full scale; the 1e-10 keeps the log finite on digital
            // silence, bottoming out at −100 dB.
            energy[f] = (10 * log10(acc / hop + 1e-10)).toFloat()
        }
        // Adaptive noise floor from the quiet percentile.
        val sorted = energy.sorted()
        // The 10th-percentile frame stands in for background noise and the 95th for loud speech.
        val noise = sorted[(frames * 0.10f).toInt()]
        val peak = sorted[(frames * 0.95f).toInt().coerceAtMost(frames - 1)]
        // Sensitivity 0 (catch quiet/distant talkers) … 1 (only loud speech
        // near the mic).
        val floor = maxOf(ComposeUtils.scaledDiffOffset(1.0f, sensitivity, 6.0f, noise + 6.0f), peak - 30f)
        val speech = BooleanArray(frames) { energy[it] > floor }

        // Smooth: hangover 350 ms, drop bursts shorter than 250 ms.
        val runs = ArrayList<IntArray>()
        var i = 0
        // A run starts at a speech frame and survives silent gaps of up to 11 frames (330 ms); the
        // 12th silent frame (360 ms) ends it. Runs shorter than 9 frames (270 ms) are discarded,
        // and scanning resumes after the silent frame that ended the run.
        while (i < frames) {
            if (!speech[i]) { i++; continue }
            var end = i
            var gap = 0
            var j = i
            while (j < frames) {
                if (speech[j]) { end = j; gap = 0 } else { gap++; if (gap * 30 > 350) break }
                j++
            }
            if ((end - i + 1) * 30 >= 250) runs.add(intArrayOf(i, end))
            i = j + 1
        }
        val segs = arrayListOf<Segment>()
        for (r in runs) collectSegments(segs, energy, r[0], r[1])
        // Adds 120 ms before each segment, clamped at zero, and 150 ms after; the padded segments
        // may overlap, which tidy later trims.
        return segs.map {
            // Pad so words at the edges aren't clipped.
            Segment(
                maxOf(0L, it.startUs - 120_000),
                it.endUs + 150_000,
            )
        }
    }

    /**
     * Recursively emits a frame run as microseconds (frame · 30 ms · 1000). Runs longer than 4.5 s
     * (over 150 frames) are split at their quietest frame, searched only from 33 frames (~1 s)
     * inside each edge. That search range is never empty and every half keeps at least 34 frames,
     * so the recursion ends. For example, frames 0..199 (6 s) are cut somewhere in 33..166.
     */
    private fun collectSegments(out: MutableList<Segment>, energy: FloatArray, a: Int, b: Int) {
        val hop = 30L
        val len = (b - a + 1) * hop
        if (len <= 4_500) {
            out.add(Segment(a * hop * 1000, (b + 1) * hop * 1000))
            return
        }
        // Split a long monologue at its quietest frame, at least ~1 s from either edge.
        val mid = (a + b) / 2
        var cut = mid
        var quiet = Float.MAX_VALUE
        for (k in a + 33..b - 33) {
            if (energy[k] < quiet) { quiet = energy[k]; cut = k }
        }
        collectSegments(out, energy, a, cut)
        collectSegments(out, energy, cut + 1, b)
    }

    // ---- on-device recognition ----

    /** Runs the offline recognizer over one segment; null on any failure. */
    private suspend fun transcribe(
        context: Context,
        audio: ShortArray,
        seg: Segment,
        dir: File,
    ): String? {
        // The audio-source extras used below need API 33; older devices get null and hence an
        // empty caption.
        if (Build.VERSION.SDK_INT < 33) return null
        // Microseconds to sample index, e.g. 1.5 s gives 24,000.
        val i0 = (seg.startUs * RATE / 1_000_000L).toInt().coerceIn(0, audio.size)
        val i1 = (seg.endUs * RATE / 1_000_000L).toInt().coerceIn(i0, audio.size)
        // Stretches under 0.2 s (3,200 samples) are not sent to the recognizer.
        if (i1 - i0 < RATE / 5) return null

        // Stage the stretch as raw 16-bit 16 kHz mono.
        val file = File(dir, "seg.pcm")
        // Little-endian 16-bit samples, matching the ENCODING_PCM_16BIT passed in the intent.
        val buf = ByteBuffer.allocate((i1 - i0) * 2).order(ByteOrder.LITTLE_ENDIAN)
        for (i in i0 until i1) buf.putShort(audio[i])
        // RATE·2/2 is 16,000 bytes, i.e. 8,000 silent samples (0.5 s), appended after the speech;
        // the same file name is rewritten on every call.
        FileOutputStream(file).use { it.write(buf.array()); it.write(ByteArray(RATE * 2 / 2)) } // + 0.5 s tail

        val pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        return try {
            // A recognizer that never answers is cancelled after 20 s; the timeout exception lands
            // in the catch below and yields null.
            withTimeout(20_000) {
                // SpeechRecognizer is created and driven on the main thread.
                withContext(Dispatchers.Main) {
                    suspendCancellableCoroutine<String?> { cont ->
                        val recognizer = SpeechRecognizer.createOnDeviceSpeechRecognizer(context)
                        // Every outcome goes through finish: it destroys the recognizer and
                        // resumes at most once, so a late callback after a result or after
                        // cancellation is ignored.
                        fun finish(text: String?) {
                            runCatching { recognizer.destroy() }
                            if (cont.isActive) cont.resume(text)
                        }
                        recognizer.setRecognitionListener(object : RecognitionListener {
                            override fun onResults(results: Bundle?) {
                                // Takes the top hypothesis; a blank one becomes null, so the
                                // segment gets a placeholder.
                                val text = results
                                    ?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                                    ?.firstOrNull()?.trim()?.takeIf { it.isNotEmpty() }
                                finish(text)
                            }
                            override fun onError(error: Int) = finish(null)
                            override fun onReadyForSpeech(params: Bundle?) {}
                            override fun onBeginningOfSpeech() {}
                            override fun onRmsChanged(rmsdB: Float) {}
                            override fun onBufferReceived(buffer: ByteArray?) {}
                            override fun onEndOfSpeech() {}
                            override fun onPartialResults(partialResults: Bundle?) {}
                            override fun onEvent(eventType: Int, params: Bundle?) {}
                        })
                        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                            .putExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, true)
                            .putExtra("android.speech.extra.AUDIO_SOURCE", pfd)
                            .putExtra("android.speech.extra.AUDIO_SOURCE_CHANNEL_COUNT", 1)
                            .putExtra("android.speech.extra.AUDIO_SOURCE_ENCODING", AudioFormat.ENCODING_PCM_16BIT)
                            .putExtra("android.speech.extra.AUDIO_SOURCE_SAMPLING_RATE", RATE)
                        // If startListening throws, the coroutine resumes with null instead of
                        // waiting for the timeout.
                        runCatching { recognizer.startListening(intent) }
                            .onFailure { finish(null) }
                        // On cancellation, such as the timeout, the recognizer is destroyed, since
                        // finish will not run.
                        cont.invokeOnCancellation { runCatching { recognizer.destroy() } }
                    }
                }
            }
        } catch (t: Throwable) {
            if (t is CancellationException && t !is TimeoutCancellationException) throw t
            Log.w("Wake", "transcribe failed", t)
            null
        } finally {
            // The descriptor is closed and the staged file removed on success, failure and timeout
            // alike.
            runCatching { pfd.close() }
            file.delete()
        }
    }

    /**
     * Splits text into chunks of up to seven words and shares the segment's time among them by
     * character count. For example, a 1,000,000 µs span with chunks of 30 and 10 characters gives
     * 750,000 µs and 250,000 µs. Integer division can end the last chunk slightly before the
     * segment does.
     */
    private fun lines(text: String, seg: Segment, maxWords: Int = 7): List<Caption> {
        val words = text.split(Regex("\\s+")).filter { it.isNotEmpty() }
        if (words.isEmpty()) return emptyList()
        val chunks = words.chunked(maxWords).map { it.joinToString(" ") }
        val totalChars = chunks.sumOf { it.length }.coerceAtLeast(1)
        val span = seg.endUs - seg.startUs
        var t = seg.startUs
        return chunks.map { chunk ->
            val d = span * chunk.length / totalChars
            Caption(startUs = t, endUs = t + d, text = chunk).also { t += d }
        }
    }

    /** Clamp captions to the kept timeline and to each other; drop stubs. */
    private fun tidy(caps: List<Caption>, project: Project): List<Caption> {
        // Captions are clamped to the end of the last main clip, or the project duration when
        // there are no clips; a non-positive value disables this clamp.
        val keepEnd = project.main.clips.lastOrNull()?.endUs ?: project.durationUs
        val sorted = caps.sortedBy { it.startUs }
        return sorted.mapIndexedNotNull { i, c ->
            val nextStart = sorted.getOrNull(i + 1)?.startUs ?: Long.MAX_VALUE
            val end = minOf(c.endUs, nextStart, if (keepEnd > 0) keepEnd else Long.MAX_VALUE)
            // Anything shorter than 200 ms after clamping is dropped, including captions that
            // start past keepEnd and end up with negative length.
            if (end - c.startUs < 200_000) null else c.copy(endUs = end)
        }
    }

    /**
     * False below API 33 or when the availability check throws.
     */
    fun recognizerAvailable(ctx: Context): Boolean =
        Build.VERSION.SDK_INT >= 33 &&
            runCatching { SpeechRecognizer.isOnDeviceRecognitionAvailable(ctx) }.getOrDefault(false)
}

/*
 * Pulls samples of the first video track from an extractor and feeds them to a decoder that
 * renders into a SurfaceTexture, so callers can ask for the frame at a presentation time in
 * microseconds. frameAt wraps frameAtImpl. That method decides whether to seek, then loops over
 * feed and dequeueOutputBuffer, keeping at most one decoded buffer in held until its time is due.
 * renderHeld releases that buffer to the surface and waits for the frame-available callback from a
 * separate handler thread. It then latches the texture and copies its transform into matrix. Only
 * frameReady is guarded by lock; all other decoder state is touched without it.
 */
package com.zenrolia.studio.engine

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.media.MediaCodecList
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.view.Surface
import kotlin.math.abs

/**
 * Decodes the video track of [uri] onto the external texture [tex] and shows the frame at or just
 * before a requested time. Decoded frames wait in [held] until they are due and are only then
 * rendered to the texture and recorded as [curPts], so a fast decoder never puts a frame ahead of
 * the requested time into the texture. On emulators a software decoder is preferred.
 */
class VideoDecoder(ctx: Context, val uri: String, val tex: Int, private val patient: Boolean = false) {
    private val extractor = MediaExtractor()
    private val codec: MediaCodec
    private val st: SurfaceTexture
    private val surface: Surface
    private val lock = Object()
    /**
     * Set once by release; afterwards frameAtImpl returns false without touching the codec.
     */
    private var released = false
    private val info = MediaCodec.BufferInfo()
    /**
     * inputDone means end-of-stream has been queued to the codec; outputDone means an
     * end-of-stream buffer came out. seek clears both.
     */
    private var inputDone = false
    private var outputDone = false

    /** Frame currently uploaded to the texture; -1 = none shown yet. */
    var curPts = -1L; private set
    /** Presentation time of the decoded frame in [held], which is not necessarily shown yet. */
    private var heldPts = 0L
    /** Output-buffer index of the decoded-but-unreleased frame [heldPts] refers to; -1 = none. */
    private var held = -1
    /**
     * Becomes true after the first frame whose callback arrived. Until then, a render that times
     * out resets curPts to -1 and skips updateTexImage.
     */
    private var hasFrame = false
    /**
     * Texture transform from the SurfaceTexture, refreshed each time a frame is latched.
     */
    val matrix = FloatArray(16)
    var width = 0; private set
    var height = 0; private set
    /**
     * Set by the frame-available callback on the callback thread and cleared by renderHeld, always
     * while holding lock.
     */
    private var frameReady = false
    /**
     * One frame in microseconds. 33_333 is the 30 fps default, replaced by 1_000_000 / rate when
     * the track reports a rate above 1. Half of it is the matching tolerance in frameAtImpl.
     */
    private var frameUs: Long = 33_333L
    /** Last time [frameAt] was called ([System.nanoTime]). */
    var lastUsed = 0L
    /** Target of the last seek, so a far jump isn't sought again while the decoder catches up. */
    private var seekedFor = Long.MIN_VALUE / 2
    /** Last [frameAt] call actually reached the requested time (vs. returning early mid-chase). */
    var reached = false; private set

    init {
        MediaProbe.setSource(extractor, ctx, uri)
        // vi records the track index because firstNotNullOfOrNull yields only the format; with no
        // video/ track the constructor throws IllegalArgumentException.
        var vi = -1
        val fmt = (0 until extractor.trackCount).firstNotNullOfOrNull { i ->
            extractor.getTrackFormat(i)
                .takeIf { it.getString(MediaFormat.KEY_MIME)?.startsWith("video/") == true }
                ?.also { vi = i }
        }
        if (vi < 0 || fmt == null) { extractor.release(); throw IllegalArgumentException("No video track") }
        extractor.selectTrack(vi)
        width = fmt.getInteger(MediaFormat.KEY_WIDTH)
        height = fmt.getInteger(MediaFormat.KEY_HEIGHT)
        // The frame rate may be stored as an int or as a float.
        if (fmt.containsKey(MediaFormat.KEY_FRAME_RATE)) runCatching {
            (runCatching { fmt.getInteger(MediaFormat.KEY_FRAME_RATE).toFloat() }.getOrElse { fmt.getFloat(MediaFormat.KEY_FRAME_RATE) })
                .let { if (it > 1f) frameUs = (1_000_000f / it).toLong() }
        }
        // Ask the decoder not to rotate its output.
        fmt.setInteger(MediaFormat.KEY_ROTATION, 0)
        // The listener runs on callbackHandler's thread, not the decoding thread, so renderHeld
        // can block while waiting for it.
        st = SurfaceTexture(tex).apply {
            setOnFrameAvailableListener({ synchronized(lock) { frameReady = true; lock.notifyAll() } }, callbackHandler)
        }
        surface = Surface(st)
        // pickDecoder may return null, in which case the platform picks a decoder by MIME type
        // alone.
        val codecName = pickDecoder(fmt)
        codec = try {
            if (codecName != null) MediaCodec.createByCodecName(codecName)
            else MediaCodec.createDecoderByType(fmt.getString(MediaFormat.KEY_MIME)!!)
        } catch (e: Exception) {
            runCatching { surface.release() }; runCatching { st.release() }; runCatching { extractor.release() }
            throw e
        }
        // Output goes to surface, so output buffers are only ever released, never read.
        try {
            codec.configure(fmt, surface, null, 0)
            codec.start()
        } catch (e: Exception) {
            runCatching { codec.release() }; runCatching { surface.release() }; runCatching { st.release() }; runCatching { extractor.release() }
            throw e
        }
        // Long.MIN_VALUE / 2 keeps target - seekedFor from overflowing, so the first far jump
        // always counts as more than 2 s from the last seek.
        seekedFor = Long.MIN_VALUE / 2
        reached = true
    }

    /** Hand input to the decoder; returns immediately when it's busy. */
    private fun feed() {
        // Loops with a zero timeout until no input buffer is free, queuing as many samples as the
        // codec takes without blocking.
        if (inputDone) return
        while (true) {
            val i = codec.dequeueInputBuffer(0)
            if (i < 0) break
            val buf = codec.getInputBuffer(i)!!
            val sz = extractor.readSampleData(buf, 0)
            // readSampleData returns a negative size past the last sample. An empty end-of-stream
            // buffer is then queued once, and inputDone stops feeding until seek.
            if (sz < 0) {
                codec.queueInputBuffer(i, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                inputDone = true; break
            }
            // sampleTime becomes the buffer's presentation time and later comes back as
            // info.presentationTimeUs.
            codec.queueInputBuffer(i, 0, sz, extractor.sampleTime, 0)
            extractor.advance()
        }
    }

    /**
     * Feed + drain until a frame at [ts] is shown, the stream ends, or the deadline passes (decoder
     * stall). Returns whether any frame is shown.
     */
    private fun frameAtImpl(ts: Long): Boolean {
        if (released) return false
        lastUsed = System.nanoTime()
        val target = ts.coerceAtLeast(0)
        // Times within half a frame count as the same frame. At 30 fps half is 16_666, so a shown
        // frame at 1_000_000 answers requests from 983_334 to 1_016_666.
        val half = frameUs / 2
        // Already showing this frame and nothing is waiting: nothing to do.
        if (curPts >= 0 && held < 0 && abs(target - curPts) <= half) return true

        // Current decode position: the held (decoded, not yet shown) frame, else the shown one.
        val anchorPts = if (held >= 0) heldPts else curPts
        // Nothing decoded or shown yet.
        val absentNow = curPts < 0 && held < 0 && anchorPts < 0
        // Target lies behind the shown frame.
        val backward = curPts >= 0 && target < curPts - half
        // Target lies behind the held frame (and behind the shown one, if any).
        val behindHeld = held >= 0 && target < heldPts - half && (curPts < 0 || target < curPts - half)
        // More than 2s ahead of the decoder and of the last seek target: seek instead of decoding through.
        val forward = anchorPts >= 0 && target > anchorPts + 2_000_000L && abs(target - seekedFor) > 2_000_000L
        // seek resets curPts to -1, which selects the longer first-frame deadline. Example: the
        // decoder is at 1_000_000 and the target is 4_000_000, so it seeks. A later request at
        // 4_500_000 is within 2 s of seekedFor, so it decodes through instead of seeking again.
        if (absentNow || backward || behindHeld || forward || (outputDone && held < 0 && target < curPts - half)) seek(target)
        // The export reader and the first frame after a seek get more time.
        val deadline = System.nanoTime() + when {
            patient -> 60_000_000_000L
            curPts < 0 -> 8_000_000_000L
            else -> 2_500_000_000L
        }
        while (System.nanoTime() < deadline) {
            // The held frame has reached the target: show it if it is due, nothing is shown yet, or
            // the shown frame is itself past the target.
            if (held >= 0 && heldPts >= target - half) {
                // Example: target 1_000_000, half 16_666. A held frame at 1_010_000 is rendered.
                // One at 1_100_000 is rendered only if nothing is shown or the shown frame is past
                // 1_016_666; otherwise it stays held and the older frame remains.
                if (heldPts <= target + half || curPts < 0 || curPts > target + half) renderHeld()
                return curPts >= 0
            }
            // End of stream: show whatever is held.
            if (outputDone) {
                if (held >= 0) renderHeld()
                return curPts >= 0
            }
            feed()
            // Waits up to 8 ms. Negative results, such as try-again or a format change, just go
            // round the loop.
            val o = codec.dequeueOutputBuffer(info, 8000)
            if (o >= 0) {
                val isEos = (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0
                // An empty end-of-stream buffer carries no frame. It is dropped, and the next pass
                // takes the outputDone branch.
                if (info.size <= 0 && isEos) { codec.releaseOutputBuffer(o, false); outputDone = true; continue }
                val ps = info.presentationTimeUs
                // The new frame is already past the target: show the held one and keep the new one.
                if (held >= 0 && ps > target + half) {
                    renderHeld()
                    // The new buffer stays held, so the next call resumes from it without decoding
                    // it again.
                    held = o; heldPts = ps
                    return curPts >= 0
                }
                // A frame still before the target is dropped unshown, so at most one output buffer
                // is owned at a time.
                if (held >= 0) codec.releaseOutputBuffer(held, false)
                held = o; heldPts = ps
                // A frame flagged end-of-stream is kept and later rendered by the outputDone
                // branch.
                if (isEos) outputDone = true
            }
        }
        Log.w("Wake", "decode timeout at $target for $uri")
        return curPts >= 0   // frame-locked: only ever a frame at/behind the requested time (never ahead)
    }

    /**
     * Release the decoded [held] frame to the surface, record it as [curPts], and wait for its
     * frame-available callback before latching it into the texture. Without the callback a first
     * frame counts as not shown.
     */
    private fun renderHeld() {
        // Cleared before releasing, so a callback from an earlier frame cannot satisfy the wait
        // below.
        synchronized(lock) { frameReady = false }
        codec.releaseOutputBuffer(held, true)
        curPts = heldPts; held = -1
        val ready = synchronized(lock) {
            // In milliseconds: 20 s when patient, 6 s before the first frame, 1.5 s after it.
            val deadline = System.currentTimeMillis() + when {
                patient -> 20_000
                !hasFrame -> 6_000
                else -> 1_500
            }
            // Loops because wait may return early; r is the time left before the deadline.
            while (!frameReady) { val r = deadline - System.currentTimeMillis(); if (r <= 0) break; lock.wait(r) }
            val r = frameReady; frameReady = false; r
        }
        // Once a first frame exists, the texture is latched even after a timed-out wait.
        // Exceptions from the latch are dropped.
        if (ready || hasFrame) runCatching { st.updateTexImage(); st.getTransformMatrix(matrix) }
        if (ready) hasFrame = true else if (!hasFrame) curPts = -1
    }

    private fun seek(ts: Long) {
        seekedFor = ts
        // held must go back before flush, because flush makes its index invalid.
        if (held >= 0) { codec.releaseOutputBuffer(held, false); held = -1 }
        codec.flush()
        // Decoding restarts at the sync frame at or before ts; frameAtImpl then drops frames until
        // the target.
        extractor.seekTo(ts, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
        inputDone = false; outputDone = false
        curPts = -1
    }

    /** Shows the frame for [ts]; [reached] tells whether the shown frame is at or just before it. */
    fun frameAt(ts: Long): Boolean {
        val ok = frameAtImpl(ts)
        // Example: frameUs 33_333 and a request at 1_000_000. A shown 970_000 gives reached true;
        // a shown 900_000, left by a timeout mid-chase, gives false.
        reached = curPts >= 0 && curPts >= ts.coerceAtLeast(0) - frameUs
        return ok
    }

    /**
     * Repeat calls return at once. Each step has its own runCatching so one failure doesn't skip
     * the rest, and held goes back before stop.
     */
    fun release() { if (released) return; released = true; runCatching { if (held >= 0) codec.releaseOutputBuffer(held, false) }; runCatching { codec.stop() }; runCatching { codec.release() }; runCatching { extractor.release() }; runCatching { surface.release() }; runCatching { st.release() } }

    companion object {
        val isEmulator = (Build.HARDWARE.let { it == "ranchu" || it == "goldfish" })
        // Frame-available callbacks arrive on their own thread, since renderHeld blocks the
        // decoding thread until one comes in.
        private val callbackThread = HandlerThread("wake-frames").apply { start() }
        val callbackHandler = Handler(callbackThread.looper)

        /** On emulators, a software decoder that supports the format; otherwise the platform's pick.
         *  The frame rate is left out of the format used for the lookup. */
        fun pickDecoder(fmt: MediaFormat): String? {
            // Works on a copy, so removing the frame rate leaves fmt unchanged for configure.
            val probe = MediaFormat(fmt).apply { removeKey(MediaFormat.KEY_FRAME_RATE) }
            if (isEmulator) {
                val mime = fmt.getString(MediaFormat.KEY_MIME)
                // Takes the first software-only decoder that lists the MIME and whose capabilities
                // accept probe; a failing capability query counts as unsupported.
                MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos
                    .firstOrNull {
                        !it.isEncoder && it.isSoftwareOnly &&
                            it.supportedTypes.any { t -> t.equals(mime, ignoreCase = true) } &&
                            runCatching { it.getCapabilitiesForType(mime).isFormatSupported(probe) }.getOrDefault(false)
                    }?.let { return it.name }
            }
            // Reached off emulators or when no software decoder matches; may return null.
            return MediaCodecList(MediaCodecList.REGULAR_CODECS).findDecoderForFormat(probe)
        }

    }
}

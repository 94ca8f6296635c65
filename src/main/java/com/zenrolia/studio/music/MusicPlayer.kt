/*
 * Plays a SongEngine through an AudioTrack, rendering fixed-size blocks on an urgent-priority
 * thread. start() launches the loop and posts the engine's end callback to the main looper. The
 * loop builds the track, then renders, interleaves and writes blocks until running is cleared,
 * publishing playing and playhead after each block. release() clears running and silences the
 * engine.
 */
package com.zenrolia.studio.music

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import android.os.Process
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Streams a SongEngine to the phone output. A high-priority audio thread keeps
 * refilling an AudioTrack buffer with rendered blocks.
 *
 * Two tiers, chosen by the caller:
 *  - lowLatency: PERFORMANCE_MODE_LOW_LATENCY + a small buffer + small blocks.
 *  - compatible: default performance mode + a larger buffer + larger blocks.
 */
class MusicPlayer(private val engine: SongEngine, private val lowLatency: Boolean = true) {

    /**
     * Set from the audio thread only while the engine plays, so it keeps the last heard step after
     * a stop.
     */
    private val _playhead = MutableStateFlow(0f)
    val playhead: StateFlow<Float> = _playhead.asStateFlow()

    private val _playing = MutableStateFlow(false)
    val playing: StateFlow<Boolean> = _playing.asStateFlow()

    /** invoked on the main thread when the engine reports that the song ended */
    var onEnded: (() -> Unit)? = null

    /**
     * Volatile because release() clears it from another thread while the audio thread polls it
     * between blocks and writes.
     */
    @Volatile private var running = false
    private var thread: Thread? = null
    private val main = Handler(Looper.getMainLooper())

    /**
     * Block size in frames per channel, also counted as one block of extra lag in heardStep().
     */
    private val block = if (lowLatency) 192 else 512
    private var latencyFrames = 0

    /** the step currently heard, accounting for the output buffer latency */
    fun heardStep(): Float {
        var es = engine.position - latencyFrames - block
        val total = engine.songSamples
        // A negative value means the lag reaches back past the song start: with loops it wraps
        // from the end, e.g. 100 - 960 - 192 = -1052 plus songSamples; otherwise it clamps to 0
        // unless position is itself negative.
        if (es < 0) { if (engine.loops > 0) es += total else if (engine.position >= 0) es = 0 }
        return engine.stepAt(es)
    }

    fun start() {
        // Repeated calls are ignored until release() or a failed track build clears running.
        if (running) return
        running = true
        engine.onEnded = { main.post(MusicPlayerTask(this, 1)) }
        thread = Thread(MusicPlayerTask(this, 0), "wake-music-audio").apply { start() }
    }

    fun release() {
        running = false
        engine.stop(); engine.panic()
        thread?.join(500)
        thread = null
        _playing.value = false
    }

    companion object {
        @JvmStatic fun runLoop(p: MusicPlayer) = p.loop()
        @JvmStatic fun notifyEnded(p: MusicPlayer) { p.onEnded?.invoke() }
    }

    private fun loop() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO)
        val cfg = AudioFormat.Builder()
            .setEncoding(AudioFormat.ENCODING_PCM_FLOAT)
            .setSampleRate(48000)
            .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
            .build()
        val minBytes = AudioTrack.getMinBufferSize(
            48000, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_FLOAT)
        // small buffer in low-latency mode; the compatible tier uses a larger one
        val bytes = maxOf(minBytes, block * 4 * 2 * if (lowLatency) 2 else 4)
        val track = try {
            AudioTrack.Builder()
                .setAudioAttributes(AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
                .setAudioFormat(cfg).setBufferSizeInBytes(bytes)
                .setTransferMode(AudioTrack.MODE_STREAM)
                .setPerformanceMode(if (lowLatency) AudioTrack.PERFORMANCE_MODE_LOW_LATENCY
                    else AudioTrack.PERFORMANCE_MODE_NONE)
                .build()
        } catch (e: Throwable) { null }
        // Resetting running lets a later start() try again.
        if (track == null) { running = false; return }

        // The granted buffer may differ from the request; e.g. 192-frame blocks ask for 3072
        // bytes, which is 384 stereo float frames.
        latencyFrames = track.bufferSizeInFrames
        val l = FloatArray(block); val r = FloatArray(block)
        val mix = FloatArray(block * 2)
        try {
            track.play()
            while (running) {
                engine.render(l, r, block)
                // interleave L/R → blocking float write
                for (i in 0 until block) { mix[i * 2] = l[i]; mix[i * 2 + 1] = r[i] }
                var off = 0
                // A write may accept fewer floats than offered, so the offset advances until the
                // whole block is out; a zero result abandons the rest of this block and an error
                // result ends the loop.
                while (off < mix.size && running) {
                    val n = track.write(mix, off, mix.size - off, AudioTrack.WRITE_BLOCKING)
                    if (n < 0) running = false
                    if (n <= 0) break
                    off += n
                }
                val isPlaying = engine.playing
                if (_playing.value != isPlaying) _playing.value = isPlaying
                if (isPlaying) _playhead.value = heardStep()
            }
        } catch (e: Throwable) { /* a write or the format failed — stop quietly */ }
        try { track.pause(); track.flush() } catch (e: Throwable) {}
        try { track.stop() } catch (e: Throwable) {}
        track.release()
    }
}

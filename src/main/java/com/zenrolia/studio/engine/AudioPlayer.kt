/*
 * Plays a project by mixing it on a dedicated high-priority thread and streaming 16-bit stereo PCM
 * at 48 kHz into a streaming AudioTrack. start always stops any previous session first. The thread
 * then pulls 1024-frame blocks from a Mixer, converts them to shorts and writes them until running
 * is cleared. positionUs derives its clock from the track's playback head, so it follows frames
 * actually played rather than frames written.
 */
package com.zenrolia.studio.engine

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack

import com.zenrolia.studio.data.Project

/** Streams the mixed timeline to the device through an AudioTrack */
class AudioPlayer(private val ctx: Context) {
    private var track: AudioTrack? = null
    private var thread: Thread? = null
    @Volatile private var running = false
    @Volatile private var startUs = 0L
    @Volatile var muted = false

    /** Playback position from the track's playback head, offset by the start position */
    fun positionUs(): Long {
        val t = track ?: return startUs
        // The head position is a wrapping 32-bit counter; masking reads it as unsigned, and 48000
        // played frames add 1,000,000 µs to startUs.
        val frames = (try { t.playbackHeadPosition.toLong() and 0xFFFFFFFFL } catch (_: Throwable) { 0L })
        return startUs + frames * 1_000_000L / 48000
    }

    fun start(p: Project, startUs0: Long) {
        stop()
        val min = AudioTrack.getMinBufferSize(48000, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT)
        val t = AudioTrack.Builder()
            .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build())
            .setAudioFormat(AudioFormat.Builder().setSampleRate(48000).setEncoding(AudioFormat.ENCODING_PCM_16BIT).setChannelMask(AudioFormat.CHANNEL_OUT_STEREO).build())
            .setBufferSizeInBytes(maxOf(min, 16384))
            .setTransferMode(AudioTrack.MODE_STREAM)
            .build()
        track = t
        startUs = startUs0
        running = true
        val mixer = Mixer(ctx, p)
        // Frame indices count 48000 per second, so a 2,000,000 µs project ends at frame 96000.
        val endFrame = p.durationUs * 48000 / 1_000_000L
        thread = Thread({
            var frame = startUs0 * 48000 / 1_000_000L
            val shorts = ShortArray(2048)
            t.play()
            while (running) {
                // Past the end or while muted, a zeroed buffer is written, so the track keeps
                // receiving data and the playback position keeps advancing.
                val f = if (frame >= endFrame || muted) FloatArray(shorts.size) else mixer.render(frame, 1024)
                for (i in 0 until 2048) {
                    val s = (f[i].coerceIn(-1f, 1f) * 32767f).toInt().toShort()
                    shorts[i] = s
                }
                var off = 0
                while (off < shorts.size && running) {
                    val n = t.write(shorts, off, shorts.size - off)
                    if (n <= 0) break
                    off += n
                }
                frame += 1024
            }
        }, "wake-audio").also { it.priority = Thread.MAX_PRIORITY; it.start() }
    }

    fun stop() {
        running = false
        // Waits at most 300 ms for the render loop to notice running is false before the track is
        // released.
        thread?.join(300)
        thread = null
        track?.let { try { it.pause(); it.flush(); it.stop() } catch (_: Throwable) {} ; it.release() }
        track = null
    }
}

/*
 * Mixes a project's clips into interleaved stereo float blocks at 48000 frames per second. The
 * clip list is fixed when the mixer is built. Each render call clips every source to the requested
 * window, builds a per-frame gain, and adds its samples to one of two buses. The ducking gain
 * carries over between calls, so blocks should be rendered in consecutive order.
 */
package com.zenrolia.studio.engine

import android.content.Context
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.TrackType

/** Mixes all audible clips of a project into one 48 kHz stereo stream, block by block. */
class Mixer(private val ctx: Context, private val project: Project) {

    /**
     * A clip with its track type and the track's mute flag, captured when the mixer is built.
     */
    data class Src(val clip: Clip, val type: TrackType, val trackMuted: Boolean)

    /**
     * Ducking gain reached at the end of the previous block; each block ramps on from here.
     */
    private var duckGain = 1f

    /**
     * Leaves out inaudible clips, Text tracks, Main tracks when the project mutes main audio, and
     * muted tracks.
     */
    private val sources: List<Src> = buildList {
        project.tracks.forEach { track ->
            track.clips.filter { it.audible && !(track.type == TrackType.Main && project.muteMain) &&
                    track.type != TrackType.Text }.forEach { add(Src(it, track.type, track.muted)) }
        }
    }.filterNot { it.trackMuted }

    /** Render stereo floats [from, from+frames); returns FloatArray(frames*2). */
    fun render(from: Long, frames: Int): FloatArray {
        val rate = 48000
        val music = FloatArray(frames * 2)
        val normal = FloatArray(frames * 2)
        var duckActive = false
        for (s in sources) {
            val c = s.clip
            // Microseconds to frames: a clip at 1_500_000 µs starts at frame 72000.
            val cIn = c.startUs * rate / 1_000_000L
            val cOut = cIn + (c.durUs * rate / 1_000_000L)
            // [a, b) is the part of the clip inside this block; an empty overlap skips the clip.
            val a = maxOf(from, cIn); val b = minOf(from + frames, cOut)
            if (a >= b) continue
            val pcm = if (AudioCache.needsProcessing(c)) AudioCache.processed(ctx, c)
                      else c.uri?.let { AudioCache.source(ctx, it) } ?: continue
            if (pcm == null) continue
            val n = (b - a).toInt()
            // gain curve: keyframed volume (sampled every 256 frames) times fade in/out
            val gain = FloatArray(n)
            val fin = c.fadeInUs * rate / 1_000_000L; val fout = c.fadeOutUs * rate / 1_000_000L
            val animVol = c.keyframes["volume"]?.isNotEmpty() == true
            var curV = c.volume
            for (i in 0 until n) {
                val idx = a + i - cIn
                // Volume is looked up only every 256 frames (i & 0xFF == 0) and held in between.
                if (animVol && (i and 0xFF) == 0) curV = c.prop("volume", (idx * 1_000_000L / rate), c.volume)
                var g = curV
                if (fin > 0 && idx < fin) g *= idx.toFloat() / fin
                // fromEnd reaches 1 on the clip's last frame, so the fade-out gain stays just
                // above zero.
                val fromEnd = cOut - (a + i); if (fout > 0 && fromEnd < fout) g *= fromEnd.toFloat() / fout
                gain[i] = g
            }
            // Processed audio is read from the clip's start, raw source audio from the clip's in
            // point.
            val srcStart = if (AudioCache.needsProcessing(c)) (a - cIn).toInt()
                           else (a - cIn + (c.inUs * rate / 1_000_000L)).toInt()
            // Only ducking-enabled clips on Audio tracks go to the ducked bus; everything else
            // goes to the music bus.
            val isDucker = s.type == TrackType.Audio && c.ducking.enabled
            if (isDucker) duckActive = true
            pcm.addTo(if (isDucker) normal else music, (a - from).toInt(), srcStart, n, gain, 1f)
        }
        // sidechain ducking: ducking clips are attenuated by the RMS level of everything else
        if (duckActive) {
            var sumSq = 0f
            for (v in music) sumSq += v * v
            val rms = kotlin.math.sqrt(sumSq / maxOf(1, frames * 2))
            // All ducking clips share the settings of the first ducking source found.
            val duck = sources.firstOrNull { it.clip.ducking.enabled }?.clip?.ducking
            val target = if (rms > 0.02f) Dsp.dbToGain(duck?.db ?: -12f) else 1f
            val tauMs = if (target < duckGain) (duck?.attackMs ?: 200) else (duck?.releaseMs ?: 600)
            // Smoothing step per block: 1024 frames with a 200 ms attack gives k ≈ 0.107.
            val k = (1000f * frames / rate / maxOf(1f, tauMs.toFloat())).coerceIn(0f, 1f)
            val from0 = duckGain; duckGain += (target - duckGain) * k
            // apply with gentle ramp across the block
            for (i in 0 until frames) {
                // Interpolates linearly from the previous gain toward the new one across the
                // block.
                val gi = (duckGain - from0) * i / frames.toFloat() + from0
                music[i * 2] += normal[i * 2] * gi
                music[i * 2 + 1] += normal[i * 2 + 1] * gi
            }
        } else {
            for (i in 0 until frames * 2) music[i] += normal[i]
        }
        // Applied to the summed result of both buses.
        for (i in 0 until frames * 2) music[i] = Dsp.softClip(music[i])
        return music
    }
}

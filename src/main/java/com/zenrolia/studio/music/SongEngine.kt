/*
 * Renders a song into stereo buffers block by block. Other threads only enqueue commands, and
 * those commands are drained at the start of each render call. Each call first recompiles the
 * current song into per-track arrays of sorted sample positions when a new instance is set, then
 * applies the queued commands. It then schedules note and metronome voices whose start falls
 * inside the block, splitting the block at the count-in boundary and at the loop end. Voices are
 * mixed per track with ramped gain and pan into dry, reverb and delay busses. The bus effects,
 * master gain, the dry click and the limiter follow in that order.
 */
package com.zenrolia.studio.music

import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.math.PI
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.roundToLong
import kotlin.math.sin

/**
 * Stereo mixer that renders a [Song] sample-accurately from its current
 * position, with polyphony stealing, bus effects, limiter, metronome,
 * loop/one-shot and count-in.
 */
class SongEngine(val sr: Int = 48000) {

    /**
     * A compiled track, with note data held in parallel arrays that share one index. starts are
     * sample offsets sorted ascending, and lens are gate lengths in samples, never below 64.
     */
    class CTrack(
        val id: String, val inst: Instrument,
        val starts: LongArray,
        val lens: LongArray,
        val pitches: IntArray,
        val vels: FloatArray,
        val gain: Float, val pan: Float, val rev: Float, val dly: Float,
        val audible: Boolean,
    )

    /**
     * compile checks this by identity against compiledFor, so a song edited in place is not picked
     * up until a new Song instance is assigned.
     */
    @Volatile var song: Song? = null
    private var compiledFor: Song? = null
    private var tracks: Array<CTrack> = emptyArray()
    private var timing = Timing(100, 0f, sr)
    /**
     * Loop length in samples. It is at least 1, so the seek clamp to loopEnd - 1 always has a
     * valid range.
     */
    private var loopEnd = 1L
    private var looping = true
    private var metronome = false
    private var master = 0.85f
    @Volatile var metronomeVolume = 0.6f

    val songSamples: Long get() = loopEnd
    val samplesPerStep: Double get() = timing.sps

    sealed interface Cmd
    data class Play(val fromStep: Float, val countInBars: Int) : Cmd
    data object Stop : Cmd
    data class Seek(val step: Float) : Cmd
    data class On(val trackId: String, val pitch: Int, val vel: Float) : Cmd
    data class Off(val trackId: String, val pitch: Int) : Cmd
    data object Panic : Cmd
    private val cmds = ConcurrentLinkedQueue<Cmd>()

    @Volatile var playing = false
        private set
    @Volatile var position = 0L
        private set
    /**
     * Counts loop wraps and is reset to 0 by each Play command.
     */
    @Volatile var loops = 0
        private set
    /**
     * Invoked from render, on the rendering thread, when a non-looping song reaches loopEnd.
     */
    var onEnded: (() -> Unit)? = null

    private val voices = ArrayList<Voice>(96)
    private var serial = 0L
    private val maxVoices = 56

    /**
     * At the voice limit, the oldest released voice (lowest serial) is stolen first, otherwise the
     * oldest voice of any kind. For example, with 56 voices where serials 30 and 40 are released,
     * serial 30 is removed.
     */
    private fun add(v: Voice) {
        v.serial = serial++
        if (voices.size >= maxVoices) {
            var steal: Voice? = null
            for (x in voices) if (x.released && (steal == null || x.serial < steal.serial)) steal = x
            if (steal == null) for (x in voices) if (steal == null || x.serial < steal.serial) steal = x
            steal?.let { voices.remove(it) }
        }
        voices.add(v)
    }

    private fun compile(s: Song) {
        if (s === compiledFor) return
        compiledFor = s
        timing = Timing(s.tempo, s.swing, sr)
        // Song length converted to samples through the tempo and swing timing.
        loopEnd = maxOf(1L, timing.sampleAt(s.totalSteps.toDouble()).roundToLong())
        looping = s.loop
        metronome = s.metronome
        master = s.master
        val oldIds = tracks.map { it.id }
        val newIds = s.tracks.map { it.id }
        tracks = Array(s.tracks.size) { ti ->
            val tr = s.tracks[ti]
            // In-range notes only, sorted; a gate may run up to 64 steps past the loop end
            val notes = tr.notes.filter { it.start < s.totalSteps && it.start >= 0 }
                .sortedBy { it.start }
            val starts = LongArray(notes.size)
            val lens = LongArray(notes.size)
            for (i in notes.indices) {
                val n = notes[i]
                val a = timing.sampleAt(n.start.toDouble()).roundToLong()
                // Very short notes get at least 0.05 step, and the gate end is capped 64 steps
                // past the song end. Example: a note at step 3 with len 0 uses the gate from step
                // 3 to step 3.05.
                val d = timing.sampleAt(minOf(s.totalSteps + 64f, n.start + maxOf(0.05f, n.len)).toDouble()).roundToLong()
                starts[i] = a
                lens[i] = maxOf(64L, d - a)
            }
            CTrack(
                tr.id, tr.instrument, starts, lens,
                IntArray(notes.size) { notes[it].pitch },
                FloatArray(notes.size) { notes[it].vel },
                tr.volume, tr.pan, tr.reverb, tr.delay, s.audible(tr),
            )
        }
        // Voice track fields are array indices, so a reordered or changed id list would point
        // voices at the wrong tracks. Metronome voices (negative track) are left as they are.
        if (oldIds != newIds) {
            // Remap voices to the new track order; drop those whose track was deleted
            for (v in voices) {
                if (v.track < 0) continue
                val id = oldIds.getOrNull(v.track)
                var np = if (id == null) -1 else newIds.indexOf(id)
                // A voice whose track was deleted is marked done and given a track value no loop
                // index can match, so it is neither mixed nor mistaken for a metronome click
                // before removal.
                if (np < 0) { v.done = true; np = Int.MIN_VALUE }
                v.track = np
            }
            voices.removeAll { it.done }
            // Forces render to reallocate the smoothing arrays. A reorder that keeps the same
            // track count would otherwise slip past the size check.
            lastGain = FloatArray(0) // re-seed the smoothed gains
        }
        reverb.size = s.reverbSize
        delay.feedback = s.delayFeedback
        delay.setTime((timing.sps * 3).toInt()) // dotted-eighth ping-pong
    }

    // --- commands (UI thread) ---
    fun play(fromStep: Float = 0f, countInBars: Int = 0) { cmds.add(Play(fromStep, countInBars)) }
    fun stop() { cmds.add(Stop) }
    fun seek(step: Float) { cmds.add(Seek(step)) }
    fun noteOn(trackId: String, pitch: Int, vel: Float) { cmds.add(On(trackId, pitch, vel)) }
    fun noteOff(trackId: String, pitch: Int) { cmds.add(Off(trackId, pitch)) }
    fun panic() { cmds.add(Panic) }

    /**
     * Drains every queued command and returns once poll yields null.
     */
    private fun processCommands() {
        while (true) {
            when (val c = cmds.poll() ?: return) {
                is Play -> {
                    releaseSequenced(0)
                    // The start step is clamped to [0, totalSteps - 0.01], or to a 16-step range
                    // if nothing has been compiled yet. The count-in then moves the position
                    // negative by 16 steps per bar. Example: with sps 6000 and 2 bars, position =
                    // s0 - 192000.
                    val s0 = timing.sampleAt(c.fromStep.toDouble().coerceIn(0.0,
                        maxOf(0.0, (compiledFor?.totalSteps ?: 16) - 0.01))).roundToLong()
                    position = s0 - c.countInBars * (timing.sps * 16).roundToLong()
                    loops = 0
                    playing = true
                }
                Stop -> { playing = false; releaseSequenced(0) }
                is Seek -> { releaseSequenced(0); position = timing.sampleAt(c.step.toDouble()).roundToLong().coerceIn(0, loopEnd - 1) }
                is On -> {
                    val ti = trackIndex(c.trackId)
                    if (ti >= 0) {
                        // Retrigger: release a held live voice of the same pitch first
                        for (g in voices) if (g.live && g.track == ti && g.pitch == c.pitch && !g.released) g.releaseNow()
                        // A live note gets an unbounded gate and sounds until its Off or Panic
                        // arrives.
                        trigger(ti, tracks[ti].inst, c.pitch, c.vel, 0, Long.MAX_VALUE, true)
                    }
                }
                is Off -> {
                    val ti = trackIndex(c.trackId)
                    if (ti >= 0) for (g in voices) if (g.live && g.track == ti && g.pitch == c.pitch) g.releaseNow()
                }
                // Kills every voice, including metronome clicks, and empties the list at once.
                Panic -> { for (v in voices) v.kill(); voices.clear() }
            }
        }
    }

    /**
     * Releases only sequenced track voices, so held live notes and clicks keep sounding. delay is
     * the frame offset within the current block.
     */
    private fun releaseSequenced(delay: Int) {
        for (v in voices) if (!v.live && v.track >= 0) v.releaseIn(delay)
    }

    /**
     * Linear search that returns -1 for an unknown id, which callers treat as "ignore".
     */
    private fun trackIndex(id: String): Int { for (i in tracks.indices) if (tracks[i].id == id) return i; return -1 }

    private fun trigger(ti: Int, inst: Instrument, pitch: Int, vel: Float, delay: Int, gate: Long, live: Boolean) {
        // closed hat chokes the open hat on the same track
        if (inst.isDrum && pitch == DrumPiece.ClosedHat.ordinal) for (g in voices) if (g.track == ti && g.pitch == DrumPiece.OpenHat.ordinal) g.kill()
        val v = Synth.voice(inst, ti, pitch, vel)
        v.delay = delay; v.gate = gate; v.live = live
        add(v)
    }

    // --- render ---
    private var cap = 0
    private var tbuf = FloatArray(0); private var mixL = FloatArray(0); private var mixR = FloatArray(0)
    private var revIn = FloatArray(0); private var dlyIn = FloatArray(0); private var click = FloatArray(0)
    private val reverb = Reverb(sr)
    private val delay = PingPong(sr)
    private val limiter = Limiter(sr)
    /** Gains smoothed per-sample so fader/mute moves are click-free */
    private var lastGain = FloatArray(0)

    /**
     * Buffers only ever grow. Growth discards their contents, which is fine because each render
     * zeroes them before use.
     */
    private fun ensure(n: Int) {
        if (n <= cap) return
        cap = n
        tbuf = FloatArray(n); mixL = FloatArray(n); mixR = FloatArray(n)
        revIn = FloatArray(n); dlyIn = FloatArray(n); click = FloatArray(n)
    }

    /**
     * Squared fader curve with a boost. Example: gain 0.8 gives 0.64 * 1.25 = 0.8, and gain 1
     * gives 1.25.
     */
    private fun volume(t: CTrack): Float = (t.gain * t.gain) * 1.25f
    /** Render into planar L/R buffers (caller owns sizes) */
    fun render(outL: FloatArray, outR: FloatArray, frames: Int) {
        var r = frames
        ensure(r)
        // recompile when the UI thread has set a new song
        song?.let { compile(it) }
        processCommands()
        val tr = tracks
        if (playing) {
            var p = position
            var o = 0
            while (o < r && playing) {
                val avail = r - o
                var to = p + avail
                // During the count-in a segment stops at sample 0. Example: p = -100 with 256
                // frames renders 100 count-in frames, then continues from 0 for the remaining 156.
                val stopAt = if (p < 0) minOf(to, 0L) else maxOf(p, minOf(to, loopEnd))

                // schedule voices for this block; a block never crosses the loop end
                if (p >= 0) for (ti in tr.indices) {
                    val t = tr[ti]
                    if (!t.audible) continue
                    // Finds the first note starting at or after p, so a note is never triggered
                    // twice across adjacent blocks.
                    var idx = lowerBound(t.starts, p)
                    while (idx < t.starts.size && t.starts[idx] < stopAt) {
                        // The offset is smaller than the block length, so it fits in an Int.
                        // Adding o places the voice within the output block.
                        val d = (t.starts[idx] - p).toInt()
                        trigger(ti, t.inst, t.pitches[idx], t.vels[idx], o + d, t.lens[idx], false); idx++
                    }
                }
                // the metronome also clicks during the count-in (p < 0)
                if (metronome || p < 0) {
                    // first beat at/after p, so a beat on a block boundary is neither skipped nor doubled
                    val bps = timing.sps * 4
                    // bps is samples per beat (4 steps). Example: with sps 6000, bps is 24000, and
                    // p = -48000 gives a first click at k = -2. A count-in of two bars first clicks
                    // at k = -8, an accented downbeat, because k.mod(4) is non-negative for negative k.
                    var k = ceil(p / bps).toLong() - 1
                    while (true) {
                        val b = (k * bps).roundToLong()
                        if (b >= stopAt) break
                        if (b >= p) {
                            val accent = k.mod(4L) == 0L
                            // A track of -1 routes the click to the dry click buffer instead of
                            // any track.
                            val v = SampleVoice(-1, 0, 1f, if (accent) Synth.clickHi else Synth.clickLo, metronomeVolume * if (accent) 0.5f else 0.35f)
                            v.delay = o + (b - p).toInt(); add(v)
                        }
                        k++
                    }
                }
                // Advances the output offset by the frames covered by this segment.
                o += (stopAt - p).toInt()
                if (stopAt >= loopEnd) {
                    // release sequenced notes still sounding at the loop end
                    releaseSequenced(o)
                    if (looping) { loops++ } else { playing = false; onEnded?.invoke() }
                    // The position wraps to 0 even when playback stops, so the next render sees
                    // playing false and leaves the remaining frames to decaying voices only.
                    p = 0
                } else p = stopAt
            }
            position = p
        }

        // mix: each track renders into the tbuf scratch then sums to busses + master
        for (i in 0 until r) { mixL[i] = 0f; mixR[i] = 0f; revIn[i] = 0f; dlyIn[i] = 0f; click[i] = 0f }
        // Sized to the track count. -1 marks "no previous block", which makes the first ramp start
        // at the target values.
        if (lastGain.size != tr.size) {
            lastGain = FloatArray(tr.size) { -1f } // -1 → first block seeds (no fade-in on render start)
            lastPanL = FloatArray(tr.size); lastPanR = FloatArray(tr.size)
        }
        for (ti in tr.indices) {
            var any = false
            for (v in voices) {
                if (v.track != ti) continue
                if (!any) { tbuf.fill(0f, 0, r); any = true }
                v.render(tbuf, 0, r)
            }
            if (!any) continue
            val t = tr[ti]
            // equal-power pan (-1 L … +1 R), gain and pan ramped across the block to avoid zipper noise
            val p = (t.pan.coerceIn(-1f, 1f) + 1f) * (PI.toFloat() / 4f)
            val pl = cos(p) * 1.4142f; val pr = sin(p) * 1.4142f
            // Gain and pan ramp linearly from the previous block's values to the current ones
            // across this block.
            val g1 = volume(t); val g0 = if (lastGain[ti] < 0f) g1 else lastGain[ti]
            val pl0 = if (lastGain[ti] < 0f) pl else lastPanL[ti]
            val pr0 = if (lastGain[ti] < 0f) pr else lastPanR[ti]
            val inv = 1f / r
            var i = 0
            while (i < r) {
                val u = i * inv
                val g = g0 + (g1 - g0) * u; val a = tbuf[i] * g
                mixL[i] += a * (pl0 + (pl - pl0) * u); mixR[i] += a * (pr0 + (pr - pr0) * u)
                revIn[i] += a * t.rev; dlyIn[i] += a * t.dly
                i++
            }
            lastGain[ti] = g1; lastPanL[ti] = pl; lastPanR[ti] = pr
        }
        // metronome clicks (track < 0) go dry into their own buffer
        var anyClick = false
        // Clicks add into the click buffer, which was zeroed above.
        for (v in voices) if (v.track < 0) { v.render(click, 0, r); anyClick = true }

        // retire finished voices
        voices.removeAll { it.done }

        // bus effects; the click bypasses the effects and master gain
        delay.process(dlyIn, mixL, mixR, revIn, r)
        reverb.process(revIn, mixL, mixR, r)

        // Master gain is applied after the bus effects, so it scales whatever they leave in mixL
        // and mixR. The click is added afterwards, unscaled.
        val m = master
        for (i in 0 until r) { outL[i] = mixL[i] * m; outR[i] = mixR[i] * m }
        if (anyClick) for (i in 0 until r) { outL[i] += click[i]; outR[i] += click[i] }
        // The limiter sees the final sum, including the metronome.
        limiter.process(outL, outR, r)
    }

    /**
     * Per-track pan gains from the previous block, sized together with lastGain.
     */
    private var lastPanL = FloatArray(0); private var lastPanR = FloatArray(0)

    /**
     * Binary search returning the first index whose value is at least v, or a.size if none is.
     * ushr keeps the midpoint correct for large sums.
     */
    private fun lowerBound(a: LongArray, v: Long): Int {
        var lo = 0; var hi = a.size
        while (lo < hi) { val mid = (lo + hi) ushr 1; if (a[mid] < v) lo = mid + 1 else hi = mid }
        return lo
    }

    val activeVoices get() = voices.size
    val limiterGain get() = limiter.reduction
    /**
     * Converts a sample position to a step position using the current tempo and swing.
     */
    fun stepAt(sample: Long) = timing.stepAt(sample.toDouble()).toFloat()
}

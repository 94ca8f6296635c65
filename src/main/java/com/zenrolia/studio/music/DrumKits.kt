/*
 * Synthesizes percussion sample buffers at 48 kHz for each drum Instrument and caches them. kit()
 * checks the cache and otherwise calls build(), which picks a recipe list per instrument. Each
 * recipe calls a per-hit generator (kick, snare, clap, hat, tom, rim, cymbal, shaker) that draws
 * seeded noise from Rng, shapes it with exponential envelopes and Biquad chains through filt, and
 * ends in normalize. Every kit holds twelve hits in a fixed order: kick, snare, clap, two hats,
 * three toms, rim, two cymbals, shaker. level() indexes gains by that same position. All seeds are
 * fixed, so rebuilding a kit yields identical buffers.
 */
package com.zenrolia.studio.music

import com.zenrolia.studio.engine.Dsp
import java.util.Random
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.tanh

/**
 * The percussion kits. Every hit is synthesized from pitch sweeps, filtered noise, square-wave
 * partials and saturation. A kit's hits are rendered once and then cached.
 */
object DrumKits {

    /**
     * Sample rate used to turn every duration into a sample count and every frequency into a
     * per-sample step; Env uses the same 48000 figure.
     */
    private const val SR = 48000
    /**
     * Kit cache shared across threads and keyed by Instrument; nothing here removes entries, so a
     * stored kit lives for the life of the object.
     */
    private val cache = ConcurrentHashMap<Instrument, Array<FloatArray>>()

    // Gain per hit index; indices outside the table fall back to 0.6.
    private val levels = floatArrayOf(
        1.00f, 0.80f, 0.72f, 0.38f, 0.36f, 0.75f, 0.72f, 0.70f, 0.55f, 0.34f, 0.30f, 0.32f)

    /** Per-hit gain for the kit hit at index [i]. */
    fun level(i: Int) = if (i in levels.indices) levels[i] else 0.6f

    /** Builds and caches the kit of every drum instrument in [insts]. */
    fun prewarm(insts: Collection<Instrument>) {
        // Non-drum instruments are skipped, and kits already cached are returned without
        // rebuilding, so calling this again is cheap.
        insts.filter { it.isDrum }.forEach { kit(it) }
    }

    /** Return the kit's hit-buffers, building and caching the kit on first use. */
    fun kit(inst: Instrument): Array<FloatArray> {
        // Fast path: a cached kit is returned without building anything.
        cache[inst]?.let { return it }
        // Racing threads may both build; only the first stored kit is kept.
        val fresh = build(inst)
        // putIfAbsent returns the kit another thread already stored, and this thread's buffers are
        // then dropped; a null result means this build was stored, so it is returned.
        return cache.putIfAbsent(inst, fresh) ?: fresh
    }

    /**
     * Every branch returns hits in the same twelve-slot order, so index i means the same hit in
     * every kit. Any instrument not matched gets the default kit, whether or not it is a drum.
     */
    private fun build(inst: Instrument): Array<FloatArray> = when (inst) {
        // 808 kit: long kick, bright snare and hats with a strong metallic share.
        Instrument.Drum808 -> arrayOf(
            kick(115f, 47f, 0.055f, 0.75f, 0.12f, 1.6f, seed = 1),
            snare(205f, 0.060f, 0.120f, 0.75f, 1800.0, 11000.0, seed = 2, bodyHz = 335f),
            clap(0.14f, seed = 3),
            hat(0.035f, 0.85f, hipass = 7000.0, seed = 4),
            hat(0.320f, 0.85f, hipass = 6500.0, seed = 5),
            tom(82f, 0.45f, sweep = 0.25f, seed = 6),
            tom(118f, 0.40f, sweep = 0.25f, seed = 7),
            tom(165f, 0.35f, sweep = 0.25f, seed = 8),
            rim(pitch = 1700f, seed = 9),
            cymbal(1.4f, seed = 10, color = 0.70f, hipass = 4500.0),
            cymbal(1.1f, seed = 11, color = 0.80f, hipass = 5500.0, shimmer = 0.15f),
            shaker(0.040f, seed = 12)
        )
        // Electronic kit: a hard, saturated kick, a tight snare, a dry bright clap and crisp hats.
        Instrument.DrumElectronic -> arrayOf(
            // Hard, fast-decaying, very saturated kick:
            kick(240f, 54f, 0.022f, 0.26f, 0.70f, 2.6f, seed = 21),
            // Tight snappy snare (short decay):
            snare(225f, 0.050f, 0.140f, 0.90f, 1600.0, 13000.0, seed = 22),
            // Dry clap — short, tight, bright:
            clap(0.09f, seed = 23, lopass = 9000.0),
            // Crisp, bright hats:
            hat(0.028f, 0.30f, hipass = 8500.0, seed = 24),
            hat(0.22f, 0.30f, hipass = 8000.0, seed = 25),
            // Tight toms with a deep pitch drop:
            tom(95f, 0.28f, sweep = 0.8f, seed = 26),
            tom(135f, 0.25f, sweep = 0.8f, seed = 27),
            tom(185f, 0.22f, sweep = 0.8f, seed = 28),
            // Rim click:
            rim(pitch = 2100f, seed = 29),
            // Bright cymbals:
            cymbal(1.1f, seed = 30, color = 0.35f, hipass = 5500.0),
            cymbal(0.9f, seed = 31, color = 0.60f, hipass = 6000.0, shimmer = 0.2f),
            // Short shaker:
            shaker(0.030f, seed = 32)
        )
        // Lo-fi kit: darker hits, each low-passed, crushed on a coarse grid and re-saturated.
        Instrument.DrumLofi -> {
            // Quantization steps per unit of amplitude: a sample of 0.123 becomes round(11.07)/90
            // = 11/90 ≈ 0.1222.
            val crush = 90f                       // steps in ±1 (downsampled-bit crush)
            val dusty = 5200.0                    // overall low-pass
            // map works on each freshly built buffer in place; filt and normalize both return the
            // same array, so no copies are made.
            arrayOf(
                // Kick with a soft click and a long decay.
                kick(125f, 50f, 0.040f, 0.34f, 0.25f, 1.2f, seed = 41),
                // Snare with a darker noise band.
                snare(175f, 0.070f, 0.190f, 0.70f, 900.0, 6000.0, seed = 42),
                // Darker clap.
                clap(0.12f, seed = 43, lopass = 4500.0),
                // Warm noise hats; the open hat rings longer and darker.
                hat(0.040f, 0.20f, hipass = 6000.0, seed = 44, lopass = 9000.0),
                hat(0.250f, 0.20f, hipass = 5500.0, seed = 45, lopass = 9000.0),
                // Toms.
                tom(92f, 0.32f, sweep = 0.4f, seed = 46),
                tom(130f, 0.30f, sweep = 0.4f, seed = 47),
                tom(178f, 0.26f, sweep = 0.4f, seed = 48),
                // Rim click.
                rim(pitch = 1500f, seed = 49),
                // Darker cymbals.
                cymbal(1.2f, seed = 50, color = 0.30f, hipass = 3500.0),
                cymbal(1.0f, seed = 51, color = 0.50f, hipass = 4500.0, shimmer = 0.1f),
                // Shaker.
                shaker(0.050f, seed = 52)
            ).map { b ->
                filt(b, Dsp.Biquad.lowpass(dusty, 0.6))
                // Crush to a coarse grid, holding every third sample, then re-saturate.
                var held = 0f
                for (i in b.indices) {
                    // Only every third sample is requantized and the next two repeat the held
                    // value, so the waveform steps at 16 kHz rather than 48 kHz.
                    if (i % 3 == 0) held = Math.round(b[i] * crush) / crush
                    // tanh with gain 1.4 softly re-saturates the stepped signal within ±1;
                    // normalize then rescales the peak to 0.95.
                    b[i] = tanh(held * 1.4f)
                }
                normalize(b)
            }.toTypedArray()
        }
        // Default kit.
        else -> arrayOf(
            // Kick with a pitch sweep, a noise click and a touch of drive.
            kick(165f, 52f, 0.032f, 0.30f, 0.55f, 1.2f, seed = 61),
            // Tuned body plus gritty noise ("the rattle") so it reads as a snare drum.
            snare(190f, 0.075f, 0.180f, 0.78f, 1100.0, 9500.0, seed = 62),
            // Clap: four offset bursts of band-passed noise.
            clap(0.11f, seed = 63),
            // Closed/open hats: six square partials at inharmonic ratios through a high-pass;
            // closed is quick and tight, open is longer.
            hat(0.045f, 0.15f, hipass = 7500.0, seed = 64),
            hat(0.380f, 0.15f, hipass = 7000.0, seed = 65),
            // Tuned toms with a downward sweep.
            tom(98f, 0.38f, sweep = 0.35f, seed = 66),
            tom(142f, 0.32f, sweep = 0.35f, seed = 67),
            tom(196f, 0.27f, sweep = 0.35f, seed = 68),
            // Rim click.
            rim(pitch = 1800f, seed = 69),
            // Metallic cymbals: a plain one, then a shorter variant with sine shimmer.
            cymbal(1.7f, seed = 70, color = 0.30f, hipass = 4000.0),
            cymbal(1.3f, seed = 71, color = 0.45f, hipass = 5000.0, shimmer = 0.2f),
            // The shaker, band-passed filtered noise.
            shaker(0.045f, seed = 72)
        )
    }

    /** Rim click: two sine partials under a short decay, plus a noise tick. */
    private fun rim(pitch: Float, seed: Long): FloatArray {
        // 80 ms at 48 kHz gives 3840 samples.
        val dur = 0.080f
        val n = sampleCount(dur)
        val rng = Rng(seed)
        return FloatArray(n) { i ->
            val t = i / SR.toFloat()
            // Fundamental plus a dissonant overtone at 2.7×.
            val tone = (0.6 * sin(2.0 * PI * pitch * t) + 0.3 * sin(2.0 * PI * pitch * 2.7 * t)).toFloat()
            val tickEnv = exp(-t / 0.004f).toFloat()           // ~4 ms instant tick
            val body = exp(-t / 0.012f).toFloat()              // ~12 ms tone tail
            // At t = 0 the tick adds up to ±0.4 of noise over a tone of at most 0.9. The 300 Hz
            // high-pass then removes low rumble, and normalize sets the final peak.
            tone * body + rng.n() * 0.40f * tickEnv
        }.also { filt(it, Dsp.Biquad.highpass(300.0)); normalize(it) }
    }

    /** Hand clap: four offset bursts of band-passed noise. */
    private fun clap(dur: Float, seed: Long, lopass: Double = 6000.0): FloatArray {
        // The first three bursts decay quickly; the last one rings out over `dur`.
        val offsets = floatArrayOf(0f, 0.011f, 0.022f, 0.031f)
        val taper = 0.0035f                            // each tap's mini-envelope decay
        // The length covers five decay constants of the last burst plus 40 ms for the offsets: dur
        // 0.11 gives 0.59 s, or 28320 samples.
        val n = sampleCount(5f * dur + 0.04f)
        val rng = Rng(seed)
        val out = FloatArray(n) { i ->
            val t = i / SR.toFloat()
            // The envelope is the sum of every burst that has started. At t = 25 ms, bursts 0, 1
            // and 2 contribute (the third is only 3 ms old), and burst 3 has not begun.
            var env = 0f
            for (k in offsets.indices) {
                val tt = t - offsets[k]
                // A burst whose offset has not arrived adds nothing, so each tap starts exactly at
                // its offset.
                if (tt < 0f) continue
                env += exp(-tt / (if (k == offsets.size - 1) dur else taper)).toFloat()
            }
            rng.n() * env
        }
        // Band-pass the noise body: high-pass knocks the mud, a low-pass softens the hiss,
        // plus a presence peak to emphasize the "clap".
        filt(
            out, Dsp.Biquad.highpass(900.0),
            Dsp.Biquad.lowpass(lopass),
            Dsp.Biquad.peak(1400.0, 1.2, 6.0)
        )
        return normalize(out)
    }

    /** Hat: six square partials blended with noise, band-passed, under a fast decay. */
    private fun hat(dur: Float, toneMix: Float, hipass: Double, seed: Long, lopass: Double = 16000.0): FloatArray {
        // The length is five decay constants: the default closed hat's 0.045 s gives 0.225 s, or
        // 10800 samples.
        val n = sampleCount(dur * 5f)
        val rng = Rng(seed)
        // Ratio 1.9 puts the partials between about 390 and 1520 Hz, well below the high-pass
        // cutoffs, so mainly their upper harmonics survive filtering.
        val metal = metallic(n, ratio = 1.9f)
        // Blend metal with a little noise, then band-pass so it sibilates not rings.
        val out = FloatArray(n) { i -> metal[i] * toneMix + rng.n() * (1f - toneMix) }
        // Two high-pass stages, the second at 0.9× the cutoff, give a steeper low cut than one
        // stage would.
        filt(
            out, Dsp.Biquad.highpass(hipass),
            Dsp.Biquad.highpass(hipass * 0.9),
            // A low-pass caps the top end.
            Dsp.Biquad.lowpass(lopass)
        )
        val decay = dur                              // closed: quick; open: dur is long.
        for (i in 0 until n) {
            val t = i / SR.toFloat()
            // The attack ramp reaches full level after 0.6 ms (28.8 samples), so the first sample
            // is 0 and the onset is not a hard step. The envelope is applied after filtering, so
            // the filters do not reshape it.
            val env = exp(-t / decay).toFloat() * min(1f, t / 0.0006f) // tight attack click
            out[i] *= env
        }
        return normalize(out)
    }

    /** Cymbal: six square partials blended with noise, filtered, with an optional sine shimmer. */
    private fun cymbal(dur: Float, seed: Long, color: Float, hipass: Double, shimmer: Float = 0f): FloatArray {
        // The length is 3.2 decay constants: the default 1.7 s cymbal lasts 5.44 s, or 261120
        // samples.
        val n = sampleCount(dur * 3.2f)
        val rng = Rng(seed)
        // Ratio 2.6 spreads the partials across about 534 to 2080 Hz.
        val metal = metallic(n, ratio = 2.6f)
        // `color` blends metallic tone vs noise.
        val out = FloatArray(n) { i -> metal[i] * color + rng.n() * (1f - color) }
        // High-pass for the airy top, then a presence peak around ~7 kHz, then hold the top
        // end off with a low-pass — and for the bright variant a faint sine shimmer.
        filt(
            out, Dsp.Biquad.highpass(hipass),
            Dsp.Biquad.peak(7000.0, 0.8, 4.0),
            Dsp.Biquad.lowpass(15000.0)
        )
        for (i in 0 until n) {
            val t = i / SR.toFloat()
            val decayed = out[i] * exp(-t / dur).toFloat()
            // The shimmer is a 3200 Hz sine with its own 0.6 s decay. It is added after the
            // fade-in and the main decay, so it sounds from the first sample; zero or negative
            // shimmer skips the sine.
            val sh = if (shimmer <= 0f) 0f
            else (sin(2.0 * PI * 3200.0 * t) * exp(-t / 0.6f)).toFloat() * shimmer
            // The fade-in reaches 1 after 1 ms (48 samples).
            out[i] = min(1f, t / 0.001f) * decayed + sh // fast on, natural decay
        }
        return normalize(out)
    }

    /** Kick: a downward-sweeping sine with tanh drive, plus a filtered-noise click transient. */
    private fun kick(
        startF: Float, endF: Float, pitchDecay: Float, ampDecay: Float,
        clickKadjm: Float, drive: Float, seed: Long
    ): FloatArray {
        // Four amplitude decay constants: the 808 kick's 0.75 s gives 3 s, or 144000 samples.
        val n = sampleCount(ampDecay * 4f)
        val rng = Rng(seed)
        val out = FloatArray(n)
        // Phase in cycles.
        var phase = 0.0
        // One-pole low-passed noise for the click.
        var click = 0f
        for (i in 0 until n) {
            val t = i / SR.toFloat()
            val fEnv = exp(-t / pitchDecay).toFloat()
            // Frequency glides exponentially from startF toward endF. For the 808 kick it is 115
            // Hz at t = 0 and about 47 + 68·e^-1 ≈ 72 Hz after 55 ms.
            val f = endF + (startF - endF) * fEnv
            // Accumulating phase integrates the changing frequency, so the sweep stays continuous
            // instead of jumping whenever f changes.
            phase += f / SR
            val tone = (sin(2.0 * PI * phase) * exp(-t / ampDecay)).toFloat()
            // A one-pole low-pass of the noise, with coefficient 0.30, dulls the click's hiss.
            click += (rng.n() - click) * 0.30f
            val cut = exp(-t / 0.003f).toFloat()                  // ~3 ms click
            // clickKadjm scales the click against the tone, and the 3 ms cut confines it to the
            // onset.
            var s = tone + click * clickKadjm * cut
            // The gain into tanh is drive + 1, for example 2.6 for the 808 kick and 3.6 for the
            // electronic one. The > 0 check lets a zero drive bypass saturation.
            if (drive > 0f) s = tanh((drive + 1f) * s)
            out[i] = s
        }
        return normalize(out)
    }

    /** Snare: tuned two-sine body plus band-passed noise wires. */
    private fun snare(
        tuneHz: Float, bodyDecay: Float, ampDecay: Float, kadj: Float,
        bandLo: Double, bandHi: Double, seed: Long,
        // Pitch of the second body partial; defaults to 1.62× [tuneHz].
        bodyHz: Float = tuneHz * 1.62f
    ): FloatArray {
        // The length is 4.5 noise decay constants: the default kit's 0.18 s gives 0.81 s, or 38880
        // samples.
        val n = sampleCount(ampDecay * 4.5f)
        val rng = Rng(seed)
        // The noise is band-passed to [bandLo..bandHi]; the tuned body stays unfiltered.
        val noise = FloatArray(n) { rng.n() }
        // The whole noise buffer is filtered before the loop, so the filters see unenveloped noise
        // and the envelope is applied afterwards.
        filt(noise, Dsp.Biquad.highpass(bandLo), Dsp.Biquad.lowpass(bandHi))
        val out = FloatArray(n)
        for (i in 0 until n) {
            val t = i / SR.toFloat()
            // The body pitch starts 40% high and settles within a few tens of milliseconds: a 190
            // Hz body begins near 266 Hz.
            val fEnv = 1f + 0.40f * exp(-t / 0.010f)
            val tones = 0.7 * sin(2.0 * PI * tuneHz * fEnv * t) +
                0.35 * sin(2.0 * PI * bodyHz * fEnv * t)
            // A higher `kadj` shifts the balance from the body to the noise.
            val body = (1f - 0.5f * kadj) * (tones.toFloat() * exp(-t / bodyDecay).toFloat())
            // With kadj 0.78 the body is scaled by 0.61 and the noise by 0.78 × 2.2 ≈ 1.72, before
            // normalize sets the peak.
            out[i] = noise[i] * kadj * exp(-t / ampDecay).toFloat() * 2.2f + body
        }
        return normalize(out)
    }

    /** Tom: a pitch-dropping sine with a short noise click. */
    private fun tom(startF: Float, ampDecay: Float, sweep: Float, seed: Long): FloatArray {
        val n = sampleCount(ampDecay * 4f)
        val rng = Rng(seed)
        val out = FloatArray(n)
        // Phase in cycles.
        var phase = 0.0
        var click = 0f
        for (i in 0 until n) {
            val t = i / SR.toFloat()
            // Frequency starts (1 + sweep) times higher and falls back to startF with a 50 ms
            // constant: 98 Hz with sweep 0.35 begins at 132.3 Hz.
            val f = startF * (1f + sweep * exp(-t / 0.05f))
            phase += f / SR
            val tone = sin(2.0 * PI * phase).toFloat() * exp(-t / ampDecay).toFloat()
            // Same one-pole noise smoothing as the kick, with a lower 0.20 coefficient; the click
            // enters at quarter level and fades with a 10 ms constant.
            click += (rng.n() - click) * 0.20f
            out[i] = tone + 0.25f * click * exp(-t / 0.010f).toFloat()
        }
        return normalize(out)
    }

    /** Shaker: band-passed noise under a fast-attack, scrape-decay envelope. */
    private fun shaker(dur: Float, seed: Long): FloatArray {
        // dur 0.045 gives 0.2 s, or 9600 samples; the extra 20 ms covers the attack.
        val n = sampleCount(dur * 4f + 0.02f)
        val rng = Rng(seed)
        val out = FloatArray(n) { rng.n() }
        filt(out, Dsp.Biquad.highpass(4500.0), Dsp.Biquad.lowpass(11000.0))
        val attack = 0.012f
        for (i in 0 until n) {
            val t = i / SR.toFloat()
            // Linear rise over 12 ms. max(0, …) holds the exponential at 1 during the attack, so
            // the decay starts from full level at 12 ms.
            val env = min(1f, t / attack) * exp(-max(0f, t - attack) / dur).toFloat()
            out[i] = out[i] * env
        }
        return normalize(out)
    }

    /** Sum of six square partials at [metal] × [ratio] Hz — the hat/cymbal source. */
    private fun metallic(n: Int, ratio: Float): FloatArray {
        // Phases in cycles, wrapped to [0, 1).
        val phases = FloatArray(metal.size)
        // Each partial is a naive square wave whose phase advances metal[k] × ratio / SR cycles
        // per sample, for example 800 × 1.9 / 48000 ≈ 0.0317.
        return FloatArray(n) {
            var s = 0f
            for (k in metal.indices) {
                val p = phases[k] + metal[k] * ratio / SR
                phases[k] = p
                // One subtraction is enough because the largest step, 800 × 2.6 / 48000 ≈ 0.043,
                // is far below a full cycle.
                if (p >= 1f) phases[k] = p - 1f
                s += if (phases[k] < 0.5f) 1f else -1f
            }
            // Averaging six ±1 values keeps the output within ±1, in steps of 1/3.
            s / metal.size
        }
    }

    // Base partial frequencies for [metallic], in Hz.
    private val metal = floatArrayOf(205.3f, 304.4f, 369.6f, 522.7f, 540.0f, 800.0f)

    // ---- small DSP helpers ----

    // biquads run here are disposable locals, safe to mutate in place
    private fun filt(buf: FloatArray, vararg bq: Dsp.Biquad): FloatArray {
        // Each sample passes through every biquad in argument order, so the filters are cascaded.
        // The buffer is overwritten in place and returned for chaining.
        for (i in buf.indices) {
            var s = buf[i]
            for (b in bq) s = b.process(s)
            buf[i] = s
        }
        return buf
    }

    /** Scale to ±[peak], then fade the tail so every recipe ends cleanly at zero (no tick). */
    private fun normalize(buf: FloatArray, peak: Float = 0.95f): FloatArray {
        // Starting the peak search at 1e-6 avoids dividing by zero on a silent buffer.
        var m = 1e-6f
        for (v in buf) m = max(m, abs(v))
        val g = peak / m
        for (i in buf.indices) buf[i] *= g
        val tail = min(buf.size, 96)
        // Linear fade over the last 96 samples (2 ms): the final sample is multiplied by 0 and the
        // one before it by 1/96. Buffers shorter than 96 samples fade over their whole length.
        for (k in 0 until tail) buf[buf.size - 1 - k] *= k / tail.toFloat()
        return buf
    }

    /**
     * Fractions of a sample are truncated, and the result is at least one sample even for zero or
     * negative durations.
     */
    private fun sampleCount(seconds: Float) = max(1, (seconds * SR).toInt())

    /** Seeded bipolar noise for percussion recipes. */
    class Rng(seed: Long) {
        // A fixed seed makes every build produce the same noise sequence.
        val r = Random(seed)
        // Maps nextFloat's [0, 1) range to [-1, 1).
        fun n() = r.nextFloat() * 2f - 1f
    }

}

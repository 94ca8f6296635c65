/*
 * Renders one note as a sum of sine partials at 48000 Hz, each with its own frequency ratio,
 * amplitude and decay multiplier. The constructor precomputes per-partial arrays, and next() is
 * then called once per sample. Each call advances phases and amplitudes and adds optional vibrato,
 * onset noise and an attack ramp, until a release or kill fades the voice out.
 */
package com.zenrolia.studio.music

import kotlin.math.exp

/**
 * Additive voice = a handful of sine partials. Takes arrays so each patch designs its own partial
 * spectrum. Partial decays are coefficient multiplies; sines come from a shared table.
 *
 * Optional hammer: a filtered-noise thump at note onset.
 * Optional sustainLevel: partial amps do NOT decay → held level until release.
 * Optional vibrato: whole-note rate modulation, table sines.
 * A short fade-in (attack ramp) keeps the onset from clicking.
 */
class AdditiveVoice(
    voiceId: Int,
    note: Int,
    velocity: Float,
    ratios: FloatArray,
    amps: FloatArray,
    decays: FloatArray,
    private val releaseTime: Float,
    private val gain: Float,
    private val hammer: Float = 0f,
    private val attack: Float = 0.002f,
    private val sustainLevel: Float = 0f,
    private val vibrato: Float = 0f,
) : Voice(voiceId, note, velocity) {

    private val n: Int
    private val baseInc: FloatArray // per-sample cycle increment @ note freq (×vibMul later)
    private val inc: FloatArray     // effective per-sample cycle increment
    private val amp: FloatArray
    private val coef: FloatArray
    private val ph: FloatArray
    private var rel = 1f
    private var relCoef = 1f
    private var ctl = 0
    private var vib = 0f
    private var vibMul = 1f
    private var lp = 0f
    private var seed = note * 31 + 7
    private val atkN = attack * 48000f

    init {
        val f0 = Wt.mtof(note)
        // Keeps only partials whose frequency stays under 15000 Hz; with f0 at 1000 Hz, a ratio of
        // 16 is dropped. The amps and decays arrays are read by the same indices, so they must be
        // at least as long as ratios.
        val oks = (0 until ratios.size).filter { ratios[it] * f0 < 15000f } // drop partials above 15 kHz
        n = oks.size
        baseInc = FloatArray(n) { ratios[oks[it]] * f0 / 48000f }
        inc = baseInc.copyOf(n)
        amp = FloatArray(n) { amps[oks[it]] }
        // A decay of zero or less gives a multiplier of 1, so that partial never fades on its own.
        coef = FloatArray(n) { if (decays[oks[it]] <= 0f) 1f else Env.coef(decays[oks[it]]) }
        ph = FloatArray(n) { (it * 0.13f) % 1f } // de-phase starts
    }

    override fun onRelease() { relCoef = Env.coef(releaseTime) }

    // Hard cut: fade out fast so a kill doesn't click, even for voices that would sustain forever.
    override fun kill() {
        // Marks the voice released so that next() applies this 0.006 s fade through rel.
        relCoef = Env.coef(0.006f); released = true; gate = t
    }

    override fun next(): Float {
        if (vibrato > 0f) { // whole-note vibrato, control rate
            // Because ctl counts down from 32, the pitch factor is recomputed on the first sample
            // and then on every 33rd.
            if (ctl-- <= 0) {
                ctl = 32; vib += 0.004133333f; if (vib >= 1f) vib -= 1f
                vibMul = 1f + vibrato * Wt.sine(vib)
                for (k in 0 until n) inc[k] = baseInc[k] * vibMul
            }
        }
        var s = 0f
        var maxA = 0f
        for (k in 0 until n) {
            val a0 = amp[k]
            // Partials below 1e-5 stop advancing their phase and no longer count toward maxA.
            if (a0 < 1e-5f) continue
            var p = ph[k] + inc[k]; if (p >= 1f) p -= 1f; ph[k] = p
            s += Wt.sine(p) * a0
            val a1 = if (sustainLevel > 0f) a0 else a0 * coef[k] // sustain: hold level; else decay
            amp[k] = a1
            maxA += a1
        }
        if (hammer > 0f && t < 1200L) { // hammer = filtered-noise thump at onset
            seed = seed * 1103515245 + 12345
            // The ushr 9 keeps 23 bits, so dividing by 4194304 and subtracting 1 gives noise in
            // -1..1, which a 0.25 one-pole lowpass then smooths.
            lp += 0.25f * (((seed ushr 9) / 4194304f - 1f) - lp)
            s += lp * hammer * exp(-t / 140f)
        }
        // The default attack of 0.002 s gives atkN of 96, a linear ramp while t goes from 0 to 96.
        if (t < atkN) s *= t / atkN // anti-click onset
        // After release, rel shrinks geometrically by relCoef on each call.
        if (released) { rel *= relCoef; if (rel < 1e-4f) done = true }
        // Decaying voices stop once all partials have faded to silence.
        if (maxA < 1e-4f && sustainLevel <= 0f) done = true
        return s * rel * gain
    }
}

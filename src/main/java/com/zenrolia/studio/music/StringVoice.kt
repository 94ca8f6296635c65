/*
 * Synthesizes a plucked string sample by sample. The constructor fills a delay line one pitch
 * period long with a shaped, normalized noise burst. It also derives the per-pass loss and a
 * sample cap from the note number, velocity and decay. Each next() call recirculates the line
 * through an averaging loss filter and an all-pass fractional delay, then applies a high-pass
 * filter, the release fade and the gain.
 */
package com.zenrolia.studio.music

import java.util.Random
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.pow

/** Plucked string — Karplus–Strong. */
class StringVoice(startTime: Int, freq: Int, vel: Float, gain: Float, decay: Float, brightness: Float) :
    Voice(startTime, freq, vel) {
    private val buf: FloatArray
    private var idx = 0
    private var prev = 0f
    private val loss: Float
    private val gain = gain
    private val ap: Float
    private var apX = 0f; private var apY = 0f; private var hpX = 0f; private var hpY = 0f
    private var fade = 1f
    private val maxT: Long
    private var fadeCoef = 1f

    init {
        val f = Wt.mtof(freq)
        // Period is split into integer len and all-pass fraction, e.g. f=480 gives period 100, len
        // 99, frac 0.5, ap ≈ 0.333.
        val period = 48000f / f
        val len = maxOf(2, (period - 0.6f).toInt())
        val frac = (period - 0.5f - len).coerceIn(0.05f, 1.2f)
        // All-pass coefficient for the fractional part of the delay
        ap = (1f - frac) / (1f + frac)
        buf = FloatArray(len)
        val rng = Random(freq * 101L + (vel * 100).toLong())
        val lpC = ((0.35f + 0.65f * vel) * brightness).coerceIn(0.05f, 1f)
        var smooth = 0f
        for (i in 0 until len) {
            val white = rng.nextFloat() * 2f - 1f
            smooth += (white - smooth) * lpC
            buf[i] = smooth
        }
        val d = maxOf(1, len / 5)
        val tmp = buf.copyOf()
        for (i in 0 until len) buf[i] = tmp[i] - 0.6f * tmp[(i + d) % len]
        var m = buf.average().toFloat()
        var peak = 1e-6f
        // Removes the mean and scales the peak to 1; the 1e-6 floor avoids dividing by zero.
        for (i in 0 until len) { buf[i] -= m; peak = max(peak, abs(buf[i])) }
        for (i in 0 until len) buf[i] /= peak
        val b = ((freq - 40) / 50f).coerceIn(0f, 1f)
        val sustain = (0.6f + 2.4f * (1f - b)) * decay
        // Each sample loses loss once per pass, so after f*sustain passes, i.e. sustain seconds,
        // the level reaches 1/1000.
        loss = 10f.pow(-3f / (f * sustain))
        maxT = (sustain * 1.3f * 48000f).toLong()
    }

    override fun kill() {
        fadeCoef = Env.coef(0.006f)
        released = true
        gate = t
    }

    override fun next(): Float {
        val x = buf[idx]
        val y = loss * 0.5f * (prev + x)
        prev = x
        val filtered = ap * y + apX - ap * apY
        apX = y; apY = filtered
        buf[idx] = filtered
        idx = if (idx + 1 >= buf.size) 0 else idx + 1
        // DC-blocking high-pass on the raw line output.
        val hp = x - hpX + 0.995f * hpY; hpX = x; hpY = hp
        if (released) { fade *= fadeCoef; if (fade < 1e-4f) { done = true } }
        if (t > maxT) done = true
        val s = hp * fade * gain
        return s * (0.35f + 0.65f * vel)
    }

    override fun onRelease() { fadeCoef = Env.coef(0.12f) }
}

/*
 * Plays a PCM buffer once, one sample per call, scaled by gain. Release has no effect; only kill()
 * starts a fade, by changing the per-sample fade multiplier.
 */
package com.zenrolia.studio.music

// ─────────────────────────────────────────────────────────────────────────────
// Sample voice — plays PCM data back one sample per frame; kill() fades it out quickly.
// ─────────────────────────────────────────────────────────────────────────────
class SampleVoice(
    note: Int, velocity: Int, pan: Float,
    private val data: FloatArray, private val gain: Float
) : Voice(note, velocity, pan) {
    private var readPos = 0
    private var fade = 1f; private var fadeCoef = 1f

    override fun onRelease() {}
    override fun kill() { fadeCoef = Env.coef(0.008f) }

    override fun next(): Float {
        if (readPos >= data.size) { done = true; return 0f }
        // The fade stays at 1 until kill() runs. The sample that drops fade below 0.0001 is still
        // returned before the voice counts as done.
        fade *= fadeCoef; if (fade < 0.0001f) done = true
        val v = data[readPos] * gain * fade
        readPos++
        return v
    }
}

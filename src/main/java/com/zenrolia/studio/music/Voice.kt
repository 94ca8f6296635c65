/*
 * Base for a sound source that is mixed one sample at a time into a shared buffer: subclasses
 * supply next() for each sample and onRelease() for the release stage, while this class counts
 * elapsed frames, a pending start delay and the gate frame at which release begins. Callers
 * schedule the end with releaseIn, releaseNow or kill, then call render for each block until done
 * is set.
 */
package com.zenrolia.studio.music

/**
 * One playable voice. render(buf) ADDS its audio into the buffer, one frame at a time, after
 * an optional start delay. Lifetime is counted in frames: released becomes true on the first
 * frame where t >= gate, and rendering stops once done is set.
 */
abstract class Voice(@JvmField var track: Int, @JvmField val pitch: Int, @JvmField val vel: Float) {
    @JvmField var t = 0L
    @JvmField var gate = Long.MAX_VALUE
    @JvmField var released = false
    @JvmField var done = false
    @JvmField var live = false
    @JvmField var serial = 0L
    @JvmField var delay = 0   // silent frames before the voice starts

    /** Called once, on the first frame where t reaches gate. */
    abstract fun onRelease()

    /**
     * gate only ever moves earlier; delay is subtracted because t does not advance during the
     * delay, so delay 100 with framesFromNow 300 puts gate 200 frames past t.
     */
    fun releaseIn(framesFromNow: Int) { gate = minOf(gate, t + maxOf(0, framesFromNow - delay)) }
    fun releaseNow() { gate = minOf(gate, t); if (delay > 0) done = true }  // a voice still waiting out its delay is retired without sounding
    open fun kill() { releaseNow(); done = true }

    /** Add this voice's audio for frames [off, off+n) into buf. */
    fun render(buf: FloatArray, off: Int, n: Int) {
        var i = off
        val e = off + n
        val d = delay                                  // skip the part of this block
        // A delay longer than the block consumes the whole block, and the voice stays silent until
        // a later render.
        if (d > 0) { val q = minOf(d, n); delay -= q; i += q }  // that still falls inside the delay
        while (i < e) {
            if (!released && t >= gate) { released = true; onRelease() }
            val s = next()
            buf[i] += s
            t++
            i++
            if (done) break
        }
    }

    abstract fun next(): Float
}

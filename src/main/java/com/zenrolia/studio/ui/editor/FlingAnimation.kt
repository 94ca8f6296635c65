/*
 * Turns a horizontal fling into per-frame engine seeks, slowing exponentially until the speed
 * drops below 40dp per second or hits a project edge.
 */
package com.zenrolia.studio.ui.editor

import android.content.Context
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.ui.common.Buzz
import com.zenrolia.studio.ui.common.Haptics
import kotlin.math.abs
import kotlin.math.exp

/** Coast with exponential friction, stopping crisply at the edges. */
internal suspend fun flingAnimation(
    vx: Float,
    st: EditorState,
    ctx: Context,
    friction: Float,
    pps: MutableFloatState,
    density: Density,
) {
    // Converts px/s into microseconds of timeline per second, negated so a leftward fling
    // advances; e.g. vx -800 with pps 100 gives 8,000,000.
    var v = -vx / pps.floatValue * 1_000_000f
    if (abs(v) <= with(density) { 40f.dp.toPx() } / pps.floatValue * 1_000_000f) return
    var last = 0L
    while (true) {
        val frameT = withFrameNanos { it }
        // The first frame only records its timestamp, so dt is never measured from zero.
        if (last != 0L) {
            val dt = (frameT - last) / 1_000_000_000f
            val dur = st.p.durationUs
            val target = (st.engine.position.value + (v * dt).toLong()).coerceIn(0L, dur)
            st.engine.seek(target)
            if (target == 0L || target == dur) {
                Haptics.tick(ctx, Buzz.Limit)
                break
            }
            // Decays speed by a factor of e^-friction per elapsed second.
            v *= exp(-friction * dt)
        }
        last = frameT
        if (!(abs(v) > with(density) { 40f.dp.toPx() } / pps.floatValue * 1_000_000f)) break
    }
}

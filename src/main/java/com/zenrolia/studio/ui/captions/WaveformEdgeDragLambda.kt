/*
 * Lets the user drag one edge of a caption across the waveform. The press chooses the closest
 * caption edge from the latest caption list. Each later pointer event is then converted back to
 * microseconds, snapped to the engine playhead when close, and sent to onEdge with the caption id,
 * an is-start flag and the time.
 */
package com.zenrolia.studio.ui.captions

import android.content.Context
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.engine.PreviewEngine
import com.zenrolia.studio.ui.common.Buzz
import com.zenrolia.studio.ui.common.Haptics
import kotlin.math.abs

/**
 * Drags one caption edge at a time: the nearest edge within slop wins. Only presses below
 * 45% of the waveform's height can grab an edge. A tap haptic when an edge is grabbed, a
 * snap haptic when the dragged edge snaps to the playhead.
 */
internal class WaveformEdgeDragLambda(
    private val pxPerSec: Float,
    private val edgeSlop: Float,
    private val ctx: Context,
    private val engine: PreviewEngine,
    private val onEdge: (String, Boolean, Long) -> Unit,
    private val latest: State<Project>,
) {
    suspend fun AwaitPointerEventScope.drag() {
        val down = awaitFirstDown()
        val scope = this
        // The timeline starts 32dp from the left edge.
        val padPx = with(scope) { 32.dp.toPx() }
        // Presses above 0.45 times the height grab no edge.
        if (down.position.y < scope.size.height * 0.45f) return
        var target: Triple<String, Boolean, Float>? = null
        for (c in latest.value.captions) {
            // Inverse of the seek mapping. For example, startUs 2,000,000 at 100 px/s with padPx
            // 32 gives 232.
            val sx = c.startUs / 1_000_000f * pxPerSec + padPx
            val ex = c.endUs / 1_000_000f * pxPerSec + padPx
            val ds = abs(down.position.x - sx); val de = abs(down.position.x - ex)
            // A strict less-than means ties keep the earlier candidate. The start edge wins over
            // an equally close end edge, and an earlier caption wins over a later one.
            if (ds < edgeSlop && (target == null || ds < target.third)) target = Triple(c.id, true, ds)
            if (de < edgeSlop && (target == null || de < target.third)) target = Triple(c.id, false, de)
        }
        val t = target ?: return
        down.consume(); Haptics.tick(ctx, Buzz.Tap)
        while (true) {
            val p = awaitPointerEvent().changes.firstOrNull() ?: return
            if (!p.pressed) return
            var snapped = ((p.position.x - padPx) / pxPerSec * 1_000_000L).toLong().coerceAtLeast(0L)
            val pos = engine.position.value
            val delta = snapped - pos
            // Snap to the playhead when the edge is within about 66 ms of it.
            if (abs(delta) < 66_666L) {
                // Snaps to the playhead with no tick when the time already equals the playhead.
                if (abs(delta) > 0L) Haptics.tick(ctx, Buzz.Snap)
                snapped = pos
            }
            onEdge(t.first, t.second, snapped)
            p.consume()
        }
    }
}

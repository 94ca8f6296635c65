/*
 * Turns touches on the mini color wheel into a vector in the unit disc: drag start and every move
 * go through one mapping, and the shared edge flag makes the rim haptic fire once per crossing.
 */
package com.zenrolia.studio.ui.photo

import android.content.Context
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import com.zenrolia.studio.ui.common.Buzz
import com.zenrolia.studio.ui.common.Haptics
import kotlin.math.hypot

/**
 * Mini color wheel drag: the touch position is reported to [onChange] as an offset from the
 * wheel centre, scaled so the rim is 1. [onEnd] runs when the drag ends or is cancelled.
 */
suspend fun PointerInputScope.miniWheelDrag(
    onEnd: () -> Unit,
    ctx: Context,
    onChange: (Float, Float) -> Unit,
    edge: MutableState<Boolean>,
) {
    detectDragGestures(
        onDragStart = { updateWheel(this, ctx, onChange, edge, it) },
        onDragEnd = onEnd,
        onDragCancel = onEnd,
        onDrag = { change, _ ->
            change.consume()
            updateWheel(this, ctx, onChange, edge, change.position)
        },
    )
}

/** Map a touch position to the wheel vector, clamped to the rim, with the limit haptic. */
private fun updateWheel(t: PointerInputScope, ctx: Context, onChange: (Float, Float) -> Unit, edge: MutableState<Boolean>, l: Offset) {
    // Half the width is used for both axes, so the centre is taken at (r, r) and the rim lies at
    // distance r.
    val r = t.size.width / 2f
    var x = (l.x - r) / r
    var y = (l.y - r) / r
    val dist = hypot(x, y)
    // Points outside the rim are scaled back onto it, e.g. (1.2, 0.9) has dist 1.5 and becomes
    // (0.8, 0.6).
    if (dist > 1f) {
        x /= dist; y /= dist
    }
    // The tick fires only on the move into the rim; edge stays true until the touch returns
    // inside, so sliding along the rim is silent.
    if (dist >= 1f && !edge.value) Haptics.tick(ctx, Buzz.Limit)
    edge.value = dist >= 1f
    // A small dead zone around the centre snaps to neutral.
    if (hypot(x, y) < 0.06f) {
        x = 0f; y = 0f
    }
    onChange(x, y)
}

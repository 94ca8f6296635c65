/*
 * Turns drags on the pad into wheel coordinates. The drag handler sends each touch point through
 * one mapping. The mapping clamps the point to the unit disc, gives a haptic tick when it first
 * reaches the rim, and zeroes values near the centre.
 */
package com.zenrolia.studio.ui.editor.panels

import android.content.Context
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import com.zenrolia.studio.ui.common.Buzz
import com.zenrolia.studio.ui.common.Haptics
import kotlin.math.hypot

/**
 * A drag start and every move both run the mapping, and each move's change is consumed. Both the
 * end and the cancel callbacks call onEnd.
 */
internal suspend fun colorWheelEdgeJob(
    padSize: PointerInputScope, onStart: () -> Unit, ctx: Context,
    onChange: (Float, Float) -> Unit, edge: MutableState<Boolean>,
    onEnd: () -> Unit,
) = padSize.detectDragGestures({ offset ->
    onStart(); updateWheel(padSize, ctx, onChange, edge, offset)
}, onEnd, onEnd) { change, _ ->
    change.consume(); updateWheel(padSize, ctx, onChange, edge, change.position)
}

private fun updateWheel(
    padSize: PointerInputScope, ctx: Context, onChange: (Float, Float) -> Unit,
    edge: MutableState<Boolean>, position: Offset,
) {
    // Map the touch point into the wheel's unit disc, centred on the pad, and clamp it to the rim.
    val pr = padSize.size.width / 2f
    // Both axes are divided by half the width. For example, a width of 200 gives pr 100, so a
    // touch at (250,100) maps to (1.5,0).
    val dxf = (position.x - pr) / pr; val dyf = (position.y - pr) / pr
    val d = hypot(dxf.toDouble(), dyf.toDouble()).toFloat()
    // Beyond the rim the vector is divided by its length, so (1.5,0) becomes (1,0).
    val (dx, dy) = if (d > 1f) dxf / d to dyf / d else dxf to dyf
    // "Limit" haptic as the puck strikes the wheel's rim, not on every drag step.
    val atEdge = d >= 1f
    if (atEdge && !edge.value) {
        Haptics.tick(ctx, Buzz.Limit)
    }
    // The edge value carries over between calls, so the tick fires only on the first step that
    // reaches d >= 1.
    edge.value = atEdge
    // Snap small offsets back to the centre.
    onChange(if (hypot(dx.toDouble(), dy.toDouble()).toFloat() < 0.06f) 0f else dx,
        if (hypot(dx.toDouble(), dy.toDouble()).toFloat() < 0.06f) 0f else dy)
}

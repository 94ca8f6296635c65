/*
 * Handles taps on the step grid by moving session.cursor to the tapped cell, rounded down to a
 * group of four.
 */
package com.zenrolia.studio.ui.music

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import com.zenrolia.studio.ui.common.Haptics
import kotlin.math.floor

suspend fun PointerInputScope.stepGridCursorTap(
    session: MusicMakerSession,
    cellPx: Float,
    total: Int,
    context: Context,
) {
    // Example: with cellPx 10, gridScrollX 35 and a tap at x 20, the tap is at 5.5 cells, so the
    // cursor moves to 4.
    val onTap: (Offset) -> Unit = { e ->
        // Snap the cursor down to a multiple of four cells under the tap, kept inside the grid.
        session.cursor = (floor((session.gridScrollX + e.x) / cellPx / 4f) * 4f).coerceIn(0f, total - 1f)
        Haptics.tick(context)
    }
    detectTapGestures(onTap = onTap)
}

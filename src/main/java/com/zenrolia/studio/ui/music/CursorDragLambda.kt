/*
 * Handles taps on the cursor flag. The tap's x position becomes a step through rollStepAt, is rounded
 * down to a multiple of four and clamped into the track, and then a haptic tick confirms the move.
 */
package com.zenrolia.studio.ui.music

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import com.zenrolia.studio.ui.common.Haptics
import kotlin.math.floor

/** The tap listener of the cursor-flag `pointerInput` block: moves the cursor to the start of the tapped bar. */
class CursorDragLambda(
  private val session: MusicMakerSession,
  private val total: Int,
  private val ctx: Context,
  private val stepPx: Float,
) : suspend (PointerInputScope) -> Unit {

  override suspend fun invoke(p1: PointerInputScope) {
    p1.detectTapGestures(
      onTap = { convert: Offset ->
        session.moveCursor(total, ctx, stepPx, convert)
      },
    )
  }

  companion object {
    private fun MusicMakerSession.moveCursor(total: Int, ctx: Context, stepPx: Float, p: Offset) {
      // For example, a step of 9.3 gives floor(2.325) = 2, so the cursor lands on 8; with total 6
      // it is clamped to 5. total must be at least 1, since coerceIn throws on an empty range.
      cursor = (floor(rollStepAt(stepPx, p.x) / 4f) * 4f).coerceIn(0f, total - 1f)

      Haptics.tick(ctx)
    }
  }
}

/*
 * Installs a tap detector on the song ruler, and each tap moves the session cursor to the tapped
 * cell.
 */
package com.zenrolia.studio.ui.music

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import com.zenrolia.studio.ui.common.Haptics

/** Moves the cursor to the tapped ruler position, snapped to steps of 4, with a haptic tick; calls play again while playing. */
internal class SongRulerSeek(
    val total: Float,
    val session: MusicMakerSession,
    val context: Context,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(onTap = { offset -> seekCursor(scope, total, session, context, offset) })
    }
    companion object {
        fun seekCursor(
            scope: PointerInputScope,
            total: Float,
            session: MusicMakerSession,
            context: Context,
            offset: Offset,
        ) {
            val cellPx = scope.size.width
            // The tap's fraction of the width is scaled to total cells and clamped to 0..total-1.
            // With width 400, total 64 and x 130, this gives 20.8.
            val cell = (offset.x / cellPx * total).coerceIn(0f, total - 1f)
            // Floors to a multiple of 4, so 20.8 becomes 20 and a right-edge tap, clamped to 63,
            // becomes 60.
            session.cursor = (cell / 4f).toInt() * 4f
            Haptics.tick(context)
            if (session.isPlaying) session.play()
        }
    }
}

/*
 * Handles taps on the piano roll. The tap's y position is turned into a pitch, which is started on
 * the track at velocity 0.8 and released by work launched on the given scope. Each accepted tap
 * pairs one noteOn with one noteOff for the same track and pitch.
 */
package com.zenrolia.studio.ui.music

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import com.zenrolia.studio.music.SongTrack
import com.zenrolia.studio.ui.common.Haptics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The tap listener of the piano-roll note `pointerInput` block: plays the tapped pitch briefly. */
class NotePlayLambda(
  private val session: MusicMakerSession,
  private val track: SongTrack,
  private val ctx: Context,
  private val scope: CoroutineScope,
  private val rowPx: Float,
) : suspend (PointerInputScope) -> Unit {

  override suspend fun invoke(p1: PointerInputScope) {
    p1.detectTapGestures(
      onTap = { convert: Offset ->
        session.playNoteAt(track, ctx, scope, rowPx, convert)
      },
    )
  }

  companion object {
    private fun MusicMakerSession.playNoteAt(
      track: SongTrack,
      ctx: Context,
      scope: CoroutineScope,
      rowPx: Float,
      p: Offset,
    ) {
      val pitch = rollPitchAt(rowPx, p.y)
      // Pitches outside 24 to 96 return here, before noteOn, so no sound, haptic or release is
      // started for them.
      if (pitch !in 24..96) return
      engine.noteOn(track.id, pitch, 0.8f)
      Haptics.tick(ctx)
      // The release is handed to scope, so the tap handler returns at once; the captured track and
      // pitch match the noteOn above.
      scope.launch { delay(260L); stopNote(track, pitch) }
    }

    private fun MusicMakerSession.stopNote(track: SongTrack, pitch: Int) {
      engine.noteOff(track.id, pitch)
    }
  }
}

/*
 * When disposed, stops every live note still marked pressed on the track, then empties the map.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.runtime.DisposableEffectResult
import com.zenrolia.studio.music.SongTrack

class PressedNotesDisposable(
  private val pressed: MutableMap<Int, Boolean>,
  private val session: MusicMakerSession,
  private val track: SongTrack,
) : DisposableEffectResult {
  override fun dispose() {
    // Release any notes still held when leaving the screen.
    for (p in pressed.keys.toList()) session.liveOff(track.id, p)
    pressed.clear()
  }
}

/*
 * Provides the length dropdown's items as a composable lambda object that can be passed directly
 * as menu content. Clicking an item writes its value to session.noteLen and then clears the shared
 * flag so the menu closes.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** The note-length items of the length [DropdownMenu]. */
class LenMenuItems(
  private val session: MusicMakerSession,
  private val lenMenu: MutableState<Boolean>,
) {
  @Composable
  operator fun invoke(p1: ColumnScope) {
    for (l in listOf(1f, 2f, 4f, 8f, 16f))
      DropdownMenuItem(
        text = { Text(gridLabel(l)) },
        onClick = selectNoteLen(session, l, lenMenu),
      )
  }

  companion object {
    /**
     * Returns the click closure for one item; l is captured per item, so each item keeps its own
     * length.
     */
    private fun selectNoteLen(session: MusicMakerSession, l: Float, lenMenu: MutableState<Boolean>) =
        { session.noteLen = l
          lenMenu.value = false
        }
  }
}

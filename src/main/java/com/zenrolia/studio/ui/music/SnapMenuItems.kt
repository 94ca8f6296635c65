/*
 * Provides the snap dropdown's items as a composable lambda object that can be passed directly as
 * menu content. Clicking an item writes its grid value to session.snap and then clears the shared
 * flag so the menu closes.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** The snap-to-grid items of the snap [DropdownMenu]. */
class SnapMenuItems(
  private val session: MusicMakerSession,
  private val snapMenu: MutableState<Boolean>,
) {
  @Composable
  operator fun invoke(p1: ColumnScope) {
    for (s in listOf(0f, 0.5f, 1f, 2f, 4f))
      DropdownMenuItem(
        text = { Text(gridLabel(s)) },
        onClick = selectSnap(session, s, snapMenu),
      )
  }

  companion object {
    /**
     * Returns the click closure for one item; s is captured per item, so each item keeps its own
     * value.
     */
    private fun selectSnap(session: MusicMakerSession, s: Float, snapMenu: MutableState<Boolean>) =
        { session.snap = s
          snapMenu.value = false
        }
  }
}

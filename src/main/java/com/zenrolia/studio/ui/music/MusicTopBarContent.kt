/*
 * Places the undo and redo controls for session, then a settings icon button that stores the
 * string "track" in the shared sheet state when tapped. The icon is given no content description.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Top-bar actions of the track editor: undo/redo, then a button that opens the track sheet. */
@Composable
internal fun RowScope.MusicTopBarContent(
    session: MusicMakerSession,
    sheet: MutableState<Any?>
) {
    UndoRedo(session)
    IconButton(
        onClick = { sheet.value = "track" }
    ) {
        Icon(Icons.Default.Settings, contentDescription = null)
    }
}

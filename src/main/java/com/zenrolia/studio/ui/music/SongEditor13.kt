/*
 * Draws undo and redo controls for the session, then an icon button whose click opens the export
 * sheet by writing "export" into the shared sheet state; its icon is the shared Export or share
 * icon.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class SongEditor13(
    private val session: MusicMakerSession,
    private val sheetDelegate: MutableState<String?>,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        scope.UndoRedo(session)
        val sheet = sheetDelegate
        IconButton(onClick = { clearSheet(sheet) }) { ComposableSingletonsSongEditorKt1() }
    }

    companion object {

        @JvmStatic
        fun clearSheet(sheetDelegate: MutableState<String?>): Unit {
            sheetDelegate.value = "export"
            return Unit
        }
    }
}

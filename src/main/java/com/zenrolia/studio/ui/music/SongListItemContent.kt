/*
 * Turns one index of the song list into a row: it looks up the song, builds the item's animation
 * modifier, and wraps session calls and dialog-state writes in remembered lambdas handed to
 * SongRow. Rename and delete only record the target song in their states. The add action exists
 * only when onAdd is non-null.
 */
package com.zenrolia.studio.ui.music

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.zenrolia.studio.music.Song
import java.io.File

// Row content of the song list's `items` block: remembers the per-song
// callbacks and draws one [SongRow] for the song at `index`.
class SongListItemContent(
    private val items: List<Song>,
    private val session: MusicMakerSession,
    private val onAdd: ((Song, File) -> Unit)?,
    private val renaming: MutableState<Song?>,
    private val deleting: MutableState<Song?>,
    private val ctx: Context,
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        // Throws if index is outside items, so index must come from this same list's size.
        val song = items[index]

        // animateItem is an extension on LazyItemScope, so it needs the item scope as receiver.
        val mod = with(item) { Modifier.animateItem() }
        // Keyed on session and song, so recompositions reuse the same lambda until either changes.
        val onOpen = remember(session, song) { { session.onOpen(song) } }
        val onRename = remember(song) { { renaming.value = song } }
        val onDuplicate = remember(session, song) { { session.duplicateSong(song) } }
        val onDelete = remember(song) { { deleting.value = song } }

        // A local copy lets the null check smart-cast it for use inside remember.
        val onAdd2 = onAdd
        val onAddClick: (() -> Unit)? = if (onAdd2 != null) remember(ctx, session, song, onAdd2) {
            { session.addTo(ctx, song, onAdd2) }
        } else {
            // With no onAdd, SongRow gets no add action at all.
            null
        }

        SongRow(song, mod, onOpen, onRename, onDuplicate, onDelete, onAddClick)
    }
}

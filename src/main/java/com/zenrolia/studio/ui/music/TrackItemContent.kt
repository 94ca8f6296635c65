/*
 * Renders one track row of a lazy list. Given an item scope and an index, it looks up the track
 * and builds a TrackCard for it. The card's rename, instrument and chord callbacks each store that
 * track in the matching shared state.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.zenrolia.studio.music.Song
import com.zenrolia.studio.music.SongTrack as Track

private class TrackItemContent(
    private val items: List<Track>,
    private val session: MusicMakerSession,
    private val song: Song,
    private val playhead: State<Float>,
    private val playing: State<Boolean>,
    private val renameTrack: MutableState<Track?>,
    private val changeFor: MutableState<Track?>,
    private val chordsFor: MutableState<Track?>,
    ) : (LazyItemScope, Int, Composer?, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer?, changed: Int) {
        // Adds the "scope changed" and "index changed" bits unless the caller already supplied them.
        val scopeChanged = if (changed and 0b110 == 0) {
            // When the caller gave no scope flag, the composer is asked: 0b100 marks the scope as
            // different and 0b010 marks it as the same.
            changed or (if (composer!!.changed(scope)) 0b100 else 0b010)
        } else {
            changed
        }
        @Suppress("NAME_SHADOWING") val changed = if (changed and 0b110000 == 0) {
            // The index is handled the same way two bits higher, with 0b100000 for different and
            // 0b010000 for unchanged.
            scopeChanged or (if (composer!!.changed(index)) 0b100000 else 0b010000)
        } else {
            scopeChanged
        }
        // The row is composed unless the flags report scope and index both unchanged and the
        // composer permits skipping.
        if (changed and 0b10010011 != 0b10010010 || !composer!!.skipping) {
            val track = items[index]
            val currentSession = session
            val tracksList = song
            // playing is read here, so a change to it recomposes the row, while playhead is passed
            // on as a State.
            val playingState = playing.value
            val playhead = playhead
            TrackCard(
                session = currentSession,
                song = tracksList,
                track = track,
                playing = playingState,
                playhead = playhead,
                modifier = with(scope) { Modifier.animateItem() },
                onRename = { renameTrack.value = track },
                onChangeInstrument = { changeFor.value = track },
                onPickChords = { chordsFor.value = track },
                composer = composer,
                changed = 0,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}

/*
 * Renders one track row of a lazy list. Given an item scope and an index, it looks up the track
 * and builds a TrackCard for it. The card's rename, instrument and chord callbacks each store that
 * track in the matching shared state.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.zenrolia.studio.music.Song
import com.zenrolia.studio.music.SongTrack as Track

internal class TrackItemContent(
    private val items: List<Track>,
    private val session: MusicMakerSession,
    private val song: Song,
    private val playhead: State<Float>,
    private val playing: State<Boolean>,
    private val renameTrack: MutableState<Track?>,
    private val changeFor: MutableState<Track?>,
    private val chordsFor: MutableState<Track?>,
    ) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val track = items[index]
        val currentSession = session
        val tracksList = song
        // playing is read here, so a change to it recomposes the row, while playhead is passed on
        // as a State.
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
        )
    }
}

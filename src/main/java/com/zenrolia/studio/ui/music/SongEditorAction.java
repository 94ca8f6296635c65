/*
 * A one-argument callback that receives a y value and passes it, after the captured song, session,
 * two U.Z0_2 states and four U.e0_2 states, to SongEditorKt.songEditorListContent. Unlike its
 * siblings it has no id and always makes this single call.
 */
package com.zenrolia.studio.ui.music;

import B.y;

import com.zenrolia.studio.music.Song;

public final class SongEditorAction implements R2.c_2 {
    public final Song song;
    public final MusicMakerSession session;
    public final U.Z0_2 expandedState;
    public final U.Z0_2 draggedState;
    public final U.e0_2 renameDialog;
    public final U.e0_2 deleteDialog;
    public final U.e0_2 instrumentDialog;
    public final U.e0_2 tempoDialog;

    /**
     * The four U.e0_2 arguments are stored in order as rename, delete, instrument and tempo dialog
     * state and passed on in that same order.
     */
    public SongEditorAction(Song song, MusicMakerSession musicMakerSession, U.Z0_2 state, U.Z0_2 state2, U.e0_2 mutableState, U.e0_2 mutableState2, U.e0_2 mutableState3, U.e0_2 mutableState4) {
        this.song = song;
        this.session = musicMakerSession;
        this.expandedState = state;
        this.draggedState = state2;
        this.renameDialog = mutableState;
        this.deleteDialog = mutableState2;
        this.instrumentDialog = mutableState3;
        this.tempoDialog = mutableState4;
    }

    @Override
    public final Object invoke(Object obj) {
        y LazyColumn = (y) obj;
        return SongEditorKt.songEditorListContent(this.song, this.session, this.expandedState, this.draggedState, this.renameDialog, this.deleteDialog, this.instrumentDialog, this.tempoDialog, LazyColumn);
    }
}

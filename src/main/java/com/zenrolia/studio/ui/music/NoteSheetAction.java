/*
 * A one-argument callback binding a state and a Note; given a SongTrack it calls
 * TrackSheetsKt.deleteNoteAndClose for id 0 or duplicateNoteAndClose for any other id.
 */
package com.zenrolia.studio.ui.music;

import com.zenrolia.studio.music.Note;
import com.zenrolia.studio.music.SongTrack;

public final class NoteSheetAction implements R2.c_2 {
    public final int id;
    public final U.e0_2 state;
    public final Note note;

    public NoteSheetAction(U.e0_2 mutableState, Note note, int i) {
        this.id = i;
        this.state = mutableState;
        this.note = note;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.id;
        Note note = this.note;
        U.e0_2 mutableState = this.state;
        // Throws ClassCastException if the argument is not a SongTrack; each call passes state,
        // then note, then track.
        SongTrack track = (SongTrack) obj;
        switch (i) {
            case 0:
                return TrackSheetsKt.deleteNoteAndClose(mutableState, note, track);
            default:
                return TrackSheetsKt.duplicateNoteAndClose(mutableState, note, track);
        }
    }
}

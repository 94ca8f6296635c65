/*
 * Wraps one Note and a case number into a one-argument callback; each call casts its argument to
 * SongTrack and passes the stored note and that track to one of three handlers picked by id,
 * returning the handler's result unchanged.
 */
package com.zenrolia.studio.ui.music;

import com.zenrolia.studio.music.Note;
import com.zenrolia.studio.music.SongTrack;

public final class NoteTrackAction implements R2.c_2 {
    /**
     * Fixed at construction: 0 routes to addNoteToTrack, 1 to removeNoteFromTrack, and any other
     * value, not just 2, to applyNoteOptions.
     */
    public final int id;
    public final Note note;

    public NoteTrackAction(Note note, int i) {
        this.id = i;
        this.note = note;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.id;
        Note note = this.note;
        // Throws ClassCastException before any handler runs if the argument is not a SongTrack.
        SongTrack it = (SongTrack) obj;
        switch (i) {
            case 0:
                return TrackEditorKt$PianoRoll$4$3$4$1.addNoteToTrack(note, it);
            case 1:
                return TrackEditorKt$PianoRoll$4$3$4$1.removeNoteFromTrack(note, it);
            default:
                return TrackSheetsKt$NoteOptionsSheet$2.applyNoteOptions(note, it);
        }
    }
}

/*
 * Holds a session, a string, a Note, a callback and an int and, on each two-argument call, runs
 * one of three TrackSheetsKt note sheet functions with them plus the call's U.m_2 and unboxed int.
 */
package com.zenrolia.studio.ui.music;

import R2.e_2;

import com.zenrolia.studio.music.Note;

public final class NoteSheetPairAction implements e_2 {
    public final int id;
    public final MusicMakerSession session;
    public final String text;
    public final Note note;
    public final R2.a_2 callback;
    public final int changed;

    /**
     * i is stored as changed and i2 as id, the same trailing order used by the sibling
     * two-argument actions.
     */
    public NoteSheetPairAction(MusicMakerSession musicMakerSession, String str, Note note, R2.a_2 function0, int i, int i2) {
        this.id = i2;
        this.session = musicMakerSession;
        this.text = str;
        this.note = note;
        this.callback = function0;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int i = this.id;
        MusicMakerSession musicMakerSession = this.session;
        String str = this.text;
        Note note = this.note;
        R2.a_2 function0 = this.callback;
        int i2 = this.changed;
        U.m_2 composer = (U.m_2) p0;
        // A null second argument throws NullPointerException here, before dispatch.
        int intValue = ((Integer) p1).intValue();
        // 0 runs recomposeNoteOptionsSheet, 1 recomposeNoteVelocitySheet, and any other value
        // recomposeNoteLengthSheet.
        switch (i) {
            case 0:
                return TrackSheetsKt.recomposeNoteOptionsSheet(musicMakerSession, str, note, function0, i2, composer, intValue);
            case 1:
                return TrackSheetsKt.recomposeNoteVelocitySheet(musicMakerSession, str, note, function0, i2, composer, intValue);
            default:
                return TrackSheetsKt.recomposeNoteLengthSheet(musicMakerSession, str, note, function0, i2, composer, intValue);
        }
    }
}

/*
 * Holds what a sheet button needs so that the work runs only when the no-argument invoke is
 * called. The two constructors fill the same loosely typed fields with different types, and each
 * one fixes the kind that invoke later uses to cast those fields back.
 */
package com.zenrolia.studio.ui.music;

import R2.Function0;
import R2.Function2;

import android.content.Context;

import com.zenrolia.studio.music.Song;

// Deferred sheet action: kind 0 belongs to the export sheet, kind 1 to the note-options sheet.
public final class SheetDeferredAction implements Function0 {

    public final int kind;
    public final Function0 action;
    /**
     * Holds a Context under kind 0 and a note name String under kind 1, and invoke casts it
     * according to kind.
     */
    public final Object value;
    public final MusicMakerSession session;
    public final Song song;
    /**
     * Holds a Function2 under kind 0 and a U.e0_2 under kind 1.
     */
    public final Object extra;

    public SheetDeferredAction(Function0 action, Context value, MusicMakerSession session, Song song, Function2 extra) {
        this.kind = 0;
        this.action = action;
        this.value = value;
        this.session = session;
        this.song = song;
        this.extra = extra;
    }

    /**
     * Kind is final and is set only by the two constructors, each pairing it with the matching
     * types, so the casts in invoke always agree with what was stored.
     */
    public SheetDeferredAction(Song song, MusicMakerSession session, String value, Function0 action, U.e0_2 state) {
        this.kind = 1;
        this.song = song;
        this.session = session;
        this.value = value;
        this.action = action;
        this.extra = state;
    }

    @Override public final Object invoke() {
        switch (kind) {
            case 0: {
                Context _value = (Context) value;
                MusicMakerSession _session = session;
                return SongEditorKt$ExportSheet$1.addToVideo(action, _value, _session, song, (Function2) extra);
            }
            default: {
                MusicMakerSession _session = session;
                String _value = (String) value;
                return TrackSheetsKt$NoteOptionsSheet$2.duplicateNote(song, _session, _value, action, (U.e0_2) extra);
            }
        }
    }
}

/*
 * Binds an action, a session, a context and a song so that one button can render the song and then
 * either save or share the result. All four captured values go, in the same order, to whichever
 * helper runs.
 */
package com.zenrolia.studio.ui.music;

import R2.Function0;

import android.content.Context;

import com.zenrolia.studio.music.Song;

// Export-sheet action: kind 0 renders and saves, any other kind renders and shares.
public final class SongSheetAction implements Function0 {

    public final int kind;
    public final Function0 action;
    public final MusicMakerSession session;
    public final Context context;
    public final Song song;

    public SongSheetAction(Function0 action, MusicMakerSession session, Context context, Song song, int kind) {
        this.kind = kind;
        this.action = action;
        this.session = session;
        this.context = context;
        this.song = song;
    }

    @Override public final Object invoke() {
        switch (kind) {
            case 0:
                // Kind 0 is the only value that saves; every other kind, not just 1, shares.
                return SongEditorKt$ExportSheet$1.renderAndSave(action, session, context, song);
            default:
                return SongEditorKt$ExportSheet$1.renderAndShare(action, session, context, song);
        }
    }
}

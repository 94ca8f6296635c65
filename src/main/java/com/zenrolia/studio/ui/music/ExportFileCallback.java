/*
 * Takes the File produced by a render and passes it to a share helper or a save helper, together
 * with the captured context and song.
 */
package com.zenrolia.studio.ui.music;

import android.content.Context;

import com.zenrolia.studio.music.Song;

import java.io.File;

import R2.Function1;

// Callback receiving a rendered file: kind 0 shares it, any other kind saves it.
public final class ExportFileCallback implements Function1 {

    public final int kind;
    public final Context context;
    public final Song song;

    public ExportFileCallback(Context context, Song song, int kind) {
        this.kind = kind;
        this.context = context;
        this.song = song;
    }

    /**
     * Both branches cast the argument to File. A value of any other type throws ClassCastException
     * before either helper runs, while null passes the cast and reaches the helper.
     */
    @Override public final Object invoke(Object file) {
        switch (kind) {
            case 0:
                return SongEditorKt$ExportSheet$1.shareRenderedFile(context, song, (File) file);
            default:
                return SongEditorKt$ExportSheet$1.saveRenderedFile(context, song, (File) file);
        }
    }
}

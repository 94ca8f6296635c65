/*
 * A single-purpose one-argument callback that casts its argument to d_2 and forwards it, after the
 * captured song, scale, style, track, color, selected flag and progress state, to
 * SongEditorKt.trackLaneSemantics.
 */
package com.zenrolia.studio.ui.music;

import com.zenrolia.studio.music.Song;
import com.zenrolia.studio.music.SongTrack;

import p0.d_2;

public final class SongLaneAction implements R2.c_2 {
    public final Song song;
    public final float scale;
    public final R.P_2 style;
    public final SongTrack track;
    /**
     * Stored as a raw long and passed through unchanged.
     */
    public final long color;
    public final boolean selected;
    public final U.Z0_2 progress;

    public SongLaneAction(Song song, float f, R.P_2 style, SongTrack songTrack, long j, boolean z, U.Z0_2 state) {
        this.song = song;
        this.scale = f;
        this.style = style;
        this.track = songTrack;
        this.color = j;
        this.selected = z;
        this.progress = state;
    }

    @Override
    public final Object invoke(Object p0) {
        // Throws ClassCastException if the argument is not a d_2.
        d_2 semantics = (d_2) p0;
        return SongEditorKt.trackLaneSemantics(this.song, this.scale, this.style, this.track, this.color, this.selected, this.progress, semantics);
    }
}

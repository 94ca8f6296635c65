/*
 * Keeps every value drawRollNotes needs, fixed at construction, and forwards them unchanged each
 * time invoke(arg) runs with a p0.d_2 argument. It has no kind, so invoke() always makes the same
 * call. All fields are final, so drawing with a different song, track or settings needs a new
 * instance.
 */
package com.zenrolia.studio.ui.music;

import com.zenrolia.studio.data.MusicSettings;
import com.zenrolia.studio.music.Song;
import com.zenrolia.studio.music.SongTrack;

import p0.d_2;

public final class TrackEditorSuspendAction implements R2.c_2 {
    public final MusicMakerSession session;
    public final float size;
    public final Song song;
    public final N0.K_2 scaleOption;
    public final N0.M_2 chordOption;
    public final boolean enabled;
    public final U.Z0_2 playbackMode;
    public final R.P_2 songOptions;
    public final float offset;
    public final int index;
    public final SongTrack track;
    /**
     * Stored as a raw long and passed through as is; nothing here unpacks it.
     */
    public final long packedValue;
    public final MusicSettings settings;

    /**
     * Parameter order differs from both the field order and the drawRollNotes call order, for
     * example scale and chord options come after settings here. The two floats, size and offset,
     * cannot be told apart by the compiler, so their positions must be kept straight.
     */
    public TrackEditorSuspendAction(MusicMakerSession musicMakerSession, float f, Song song, R.P_2 songOptions, float f2, int i, SongTrack songTrack, long j, MusicSettings musicSettings, N0.K_2 scaleOption, N0.M_2 chordOption, boolean z, U.Z0_2 playbackMode) {
        this.session = musicMakerSession;
        this.size = f;
        this.song = song;
        this.songOptions = songOptions;
        this.offset = f2;
        this.index = i;
        this.track = songTrack;
        this.packedValue = j;
        this.settings = musicSettings;
        this.scaleOption = scaleOption;
        this.chordOption = chordOption;
        this.enabled = z;
        this.playbackMode = playbackMode;
    }

    @Override
    public final Object invoke(Object obj) {
        return TrackEditorKt.drawRollNotes(this.session, this.size, this.song, this.songOptions, this.offset, this.index, this.track, this.packedValue, this.settings, this.scaleOption, this.chordOption, this.enabled, this.playbackMode, (d_2) obj);
    }
}

/*
 * Holds a session, song, track, flag, playback mode and index and, when invoked with two
 * arguments, forwards them ahead of the cast first argument and the unboxed second argument. Kind
 * 0 picks stepGridContent, and every other value picks pianoRollContent. The second argument must
 * be a non-null Integer, since intValue() is called on it.
 */
package com.zenrolia.studio.ui.music;

import R2.e_2;

import com.zenrolia.studio.music.Song;
import com.zenrolia.studio.music.SongTrack;

public final class SongTrackPairAction implements e_2 {
    // Index of the lambda body that invoke() dispatches to.
    public final int kind;
    public final MusicMakerSession session;
    public final Song song;
    public final SongTrack track;
    public final boolean enabled;
    public final U.Z0_2 playbackMode;
    public final int index;

    /**
     * Index is the sixth parameter and kind the seventh; both are int, so swapping them compiles.
     */
    public SongTrackPairAction(MusicMakerSession musicMakerSession, Song song, SongTrack songTrack, boolean z, U.Z0_2 playbackMode, int i, int i2) {
        this.kind = i2;
        this.session = musicMakerSession;
        this.song = song;
        this.track = songTrack;
        this.enabled = z;
        this.playbackMode = playbackMode;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return TrackEditorKt.stepGridContent(this.session, this.song, this.track, this.enabled, this.playbackMode, this.index, (U.m_2) obj, ((Integer) obj2).intValue());
            default:
                return TrackEditorKt.pianoRollContent(this.session, this.song, this.track, this.enabled, this.playbackMode, this.index, (U.m_2) obj, ((Integer) obj2).intValue());
        }
    }
}

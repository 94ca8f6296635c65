/*
 * A two-argument callback that binds a session, a track, a callback and an int to
 * TrackSheetsKt.recomposeTrackOptionsSheet for id 0 or recomposeInstrumentSheet for any other id,
 * adding the call's U.m_2 and unboxed int.
 */
package com.zenrolia.studio.ui.music;

import R2.e_2;

import com.zenrolia.studio.music.SongTrack;

public final class TrackSheetPairAction implements e_2 {
    public final int id;
    public final MusicMakerSession session;
    public final SongTrack track;
    public final R2.a_2 callback;
    public final int changed;

    /**
     * The fourth argument is stored as changed and the fifth as id.
     */
    public TrackSheetPairAction(MusicMakerSession musicMakerSession, SongTrack songTrack, R2.a_2 function0, int i, int i2) {
        this.id = i2;
        this.session = musicMakerSession;
        this.track = songTrack;
        this.callback = function0;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int i = this.id;
        MusicMakerSession musicMakerSession = this.session;
        SongTrack songTrack = this.track;
        R2.a_2 function0 = this.callback;
        int i2 = this.changed;
        U.m_2 composer = (U.m_2) p0;
        // The second argument must be a non-null Integer, or the call throws before dispatch.
        int intValue = ((Integer) p1).intValue();
        switch (i) {
            case 0:
                return TrackSheetsKt.recomposeTrackOptionsSheet(musicMakerSession, songTrack, function0, i2, composer, intValue);
            default:
                return TrackSheetsKt.recomposeInstrumentSheet(musicMakerSession, songTrack, function0, i2, composer, intValue);
        }
    }
}

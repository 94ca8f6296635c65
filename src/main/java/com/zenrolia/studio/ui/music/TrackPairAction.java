/*
 * A two-argument callback whose target is typed Object because its meaning depends on id: it is
 * cast to SongTrack for ids 0 and 1 and to e_2 otherwise.
 */
package com.zenrolia.studio.ui.music;

import R2.e_2;

import com.zenrolia.studio.music.SongTrack;

public final class TrackPairAction implements e_2 {
    public final int id;
    public final MusicMakerSession session;
    /**
     * Nothing in the constructor checks the type against id, so a mismatch shows up only as a
     * ClassCastException in invoke.
     */
    public final Object target;
    public final int changed;

    public TrackPairAction(MusicMakerSession musicMakerSession, Object obj, int i, int i2) {
        this.id = i2;
        this.session = musicMakerSession;
        this.target = obj;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int i = this.id;
        U.m_2 composer = (U.m_2) p0;
        int intValue = ((Integer) p1).intValue();
        MusicMakerSession musicMakerSession = this.session;
        Object obj = this.target;
        int i2 = this.changed;
        // 0 runs recomposeTrackRow, 1 TrackEditorKt.recomposeTrackEditor, and any other id
        // MusicMakerScreenKt.recomposeMusicMakerScreen.
        switch (i) {
            case 0:
                return SongEditorKt.recomposeTrackRow(musicMakerSession, (SongTrack) obj, i2, composer, intValue);
            case 1:
                return TrackEditorKt.recomposeTrackEditor(musicMakerSession, (SongTrack) obj, i2, composer, intValue);
            default:
                return MusicMakerScreenKt.recomposeMusicMakerScreen(musicMakerSession, (e_2) obj, i2, composer, intValue);
        }
    }
}

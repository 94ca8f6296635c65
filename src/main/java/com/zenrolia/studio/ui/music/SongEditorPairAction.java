/*
 * Binds a session, a callback and an int to one of four SongEditorKt functions; each call casts
 * its first argument to U.m_2, unboxes its second as an int, and forwards all five values.
 */
package com.zenrolia.studio.ui.music;

import R2.e_2;

public final class SongEditorPairAction implements e_2 {
    public final int id;
    public final MusicMakerSession session;
    public final R2.a_2 callback;
    public final int changed;

    /**
     * Parameter i becomes changed and i2 becomes id.
     */
    public SongEditorPairAction(MusicMakerSession musicMakerSession, R2.a_2 function0, int i, int i2) {
        this.id = i2;
        this.session = musicMakerSession;
        this.callback = function0;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int i = this.id;
        U.m_2 composer = (U.m_2) p0;
        // Both conversions run before the switch, so a wrong argument type fails no matter which
        // id was chosen.
        int intValue = ((Integer) p1).intValue();
        MusicMakerSession musicMakerSession = this.session;
        R2.a_2 function0 = this.callback;
        int i2 = this.changed;
        // 0 runs recomposeAddTrackButton, 1 recomposeTempoControl, 2 recomposeSongHeader, and
        // every other id recomposeSongActions.
        switch (i) {
            case 0:
                return SongEditorKt.recomposeAddTrackButton(musicMakerSession, function0, i2, composer, intValue);
            case 1:
                return SongEditorKt.recomposeTempoControl(musicMakerSession, function0, i2, composer, intValue);
            case 2:
                return SongEditorKt.recomposeSongHeader(musicMakerSession, function0, i2, composer, intValue);
            default:
                return SongEditorKt.recomposeSongActions(musicMakerSession, function0, i2, composer, intValue);
        }
    }
}

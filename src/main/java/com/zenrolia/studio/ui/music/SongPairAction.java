/*
 * A two-argument callback that binds a session, an e_2, a callback and an int to recomposeSongList
 * for id 0 or recomposeSongListHeader for any other id.
 */
package com.zenrolia.studio.ui.music;

import R2.e_2;

public final class SongPairAction implements e_2 {
    public final int id;
    public final MusicMakerSession session;
    public final e_2 content;
    public final R2.a_2 callback;
    public final int changed;

    /**
     * The fourth argument becomes changed and the fifth becomes id.
     */
    public SongPairAction(MusicMakerSession musicMakerSession, e_2 twoArgFunction, R2.a_2 function0, int i, int i2) {
        this.id = i2;
        this.session = musicMakerSession;
        this.content = twoArgFunction;
        this.callback = function0;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int i = this.id;
        MusicMakerSession musicMakerSession = this.session;
        e_2 twoArgFunction = this.content;
        R2.a_2 function0 = this.callback;
        int i2 = this.changed;
        U.m_2 composer = (U.m_2) p0;
        // Both conversions run before dispatch, so a wrong or null argument fails for every id.
        int intValue = ((Integer) p1).intValue();
        switch (i) {
            case 0:
                return SongEditorKt.recomposeSongList(musicMakerSession, twoArgFunction, function0, i2, composer, intValue);
            default:
                return SongEditorKt.recomposeSongListHeader(musicMakerSession, twoArgFunction, function0, i2, composer, intValue);
        }
    }
}

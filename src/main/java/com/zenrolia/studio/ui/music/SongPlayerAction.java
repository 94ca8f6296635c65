/*
 * A two-argument callback that captures a session, a MusicPlayer, an e_2 and an int. Each call
 * runs recomposeSongEditor for id 0 or recomposeSongPlayerBar for any other id, appending the
 * call's U.m_2 and unboxed Integer after the stored values.
 */
package com.zenrolia.studio.ui.music;

import R2.e_2;

import com.zenrolia.studio.music.MusicPlayer;

public final class SongPlayerAction implements e_2 {
    public final int id;
    public final MusicMakerSession session;
    public final MusicPlayer player;
    public final e_2 content;
    /**
     * Taken from the fourth constructor argument; the fifth is the id, so swapping them changes
     * which function runs and what it receives.
     */
    public final int changed;

    public SongPlayerAction(MusicMakerSession musicMakerSession, MusicPlayer musicPlayer, e_2 twoArgFunction, int i, int i2) {
        this.id = i2;
        this.session = musicMakerSession;
        this.player = musicPlayer;
        this.content = twoArgFunction;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int i = this.id;
        MusicMakerSession musicMakerSession = this.session;
        MusicPlayer musicPlayer = this.player;
        e_2 twoArgFunction = this.content;
        int i2 = this.changed;
        U.m_2 composer = (U.m_2) p0;
        // A null second argument throws NullPointerException on unboxing.
        int intValue = ((Integer) p1).intValue();
        switch (i) {
            case 0:
                return SongEditorKt.recomposeSongEditor(musicMakerSession, musicPlayer, twoArgFunction, i2, composer, intValue);
            default:
                return SongEditorKt.recomposeSongPlayerBar(musicMakerSession, musicPlayer, twoArgFunction, i2, composer, intValue);
        }
    }
}

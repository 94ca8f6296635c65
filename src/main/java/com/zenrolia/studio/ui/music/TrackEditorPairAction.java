/*
 * Holds a session, a player and an index and, when invoked with two arguments, passes them to one
 * of three track-editor content functions chosen by kind. The second argument is unboxed with
 * intValue(), so it must be a non-null Integer. Any kind other than 0 or 1 selects trackEditorAlt.
 */
package com.zenrolia.studio.ui.music;

import R2.e_2;

import com.zenrolia.studio.music.MusicPlayer;

public final class TrackEditorPairAction implements e_2 {
    // Index of the lambda body that invoke() dispatches to.
    public final int kind;
    public final MusicMakerSession session;
    public final MusicPlayer player;
    public final int index;

    /**
     * Index is third and kind last, and both are int, so swapping them still compiles.
     */
    public TrackEditorPairAction(MusicMakerSession musicMakerSession, MusicPlayer musicPlayer, int i, int i2) {
        this.kind = i2;
        this.session = musicMakerSession;
        this.player = musicPlayer;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return TrackEditorKt.trackEditorContent(this.session, this.player, this.index, (U.m_2) obj, ((Integer) obj2).intValue());
            case 1:
                return TrackEditorKt.trackEditorWrapper(this.session, this.player, this.index, (U.m_2) obj, ((Integer) obj2).intValue());
            default:
                return TrackEditorKt.trackEditorAlt(this.session, this.player, this.index, (U.m_2) obj, ((Integer) obj2).intValue());
        }
    }
}

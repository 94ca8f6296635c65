/*
 * Carries the values one track-editor callback needs and, given one argument, forwards them with
 * that argument to a drawing or fling routine chosen by kind. The untyped fields first, second and
 * third are reused across kinds, so invoke() casts them back to the types the matching constructor
 * stored, and a constructor paired with the wrong kind fails with ClassCastException.
 */
package com.zenrolia.studio.ui.music;

import p0.d_2;

public final class TrackEditorAction implements R2.c_2 {
    // Index of the lambda body that invoke() dispatches to.
    public final int kind;
    public final MusicMakerSession session;
    public final float size;
    public final int index;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Fixes kind at 2 so invoke() reaches the default branch, whose casts match the flinger,
     * scroll state and settings stored here.
     */
    public TrackEditorAction(Flinger flinger, v.w0_2 scrollState, MusicMakerSession musicMakerSession, int i, float f, U.a0_2 trackSettings) {
        this.kind = 2;
        this.first = flinger;
        this.second = scrollState;
        this.session = musicMakerSession;
        this.index = i;
        this.size = f;
        this.third = trackSettings;
    }

    /**
     * Kind must be 0 or 1 for the drawing branches to run, since the fling branch casts first,
     * second and third to types these options do not have.
     */
    public TrackEditorAction(MusicMakerSession musicMakerSession, float f, int i, N0.K_2 scaleOption, N0.M_2 chordOption, R.P_2 songOptions, int i2) {
        this.kind = i2;
        this.session = musicMakerSession;
        this.size = f;
        this.index = i;
        this.first = scaleOption;
        this.second = chordOption;
        this.third = songOptions;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return TrackEditorKt.drawBeatLines(this.session, this.size, this.index, (N0.K_2) this.first, (N0.M_2) this.second, (R.P_2) this.third, (d_2) obj);
            case 1:
                return TrackEditorKt.drawGridBars(this.session, this.size, this.index, (N0.K_2) this.first, (N0.M_2) this.second, (R.P_2) this.third, (d_2) obj);
            // Index and size are passed in the opposite order from the drawing branches: index
            // before size.
            default:
                return TrackEditorKt$StepGrid$4$2$3$1.flingGrid((Flinger) this.first, (v.w0_2) this.second, this.session, this.index, this.size, (U.a0_2) this.third, (m0.c_2) obj);
        }
    }
}

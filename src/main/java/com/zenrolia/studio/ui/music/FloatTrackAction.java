/*
 * Holds a session, an index, a size and a U.a0_2 value and, given a Float, forwards all four plus
 * the unboxed float to scrollGridX for kind 0, or to scrollRollX otherwise.
 */
package com.zenrolia.studio.ui.music;

public final class FloatTrackAction implements R2.c_2 {
    // Index of the lambda body that invoke() dispatches to.
    public final int kind;

    public final MusicMakerSession session;

    public final int index;

    public final float size;

    public final U.a0_2 trackSettings;

    /**
     * Index is second and kind last, with the float size between them.
     */
    public FloatTrackAction(MusicMakerSession musicMakerSession, int i, float f, U.a0_2 trackSettings, int i2) {
        this.kind = i2;
        this.session = musicMakerSession;
        this.index = i;
        this.size = f;
        this.trackSettings = trackSettings;
    }

    /**
     * A null argument throws at floatValue() before either helper runs.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return TrackEditorKt.scrollGridX(this.session, this.index, this.size, this.trackSettings, ((Float) obj).floatValue());
            default:
                return TrackEditorKt.scrollRollX(this.session, this.index, this.size, this.trackSettings, ((Float) obj).floatValue());
        }
    }
}

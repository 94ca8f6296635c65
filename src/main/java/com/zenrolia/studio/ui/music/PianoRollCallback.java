/*
 * Captures a session, a track index, a context and a zoom. On invoke it passes them, with the cast
 * argument, to either a piano roll target or a step grid target, depending on which constructor
 * was used.
 */
package com.zenrolia.studio.ui.music;

import android.content.Context;

public final class PianoRollCallback implements R2.c_2 {
    public final Context $context;
    public final int $index;
    public final int kind;
    public final MusicMakerSession $session;
    public final float $zoom;

    /**
     * Constructor for kind 0, the piano roll target.
     */
    public PianoRollCallback(MusicMakerSession $session, int $index, Context $context, float $zoom) {
        this.kind = 0;
        this.$session = $session;
        this.$index = $index;
        this.$context = $context;
        this.$zoom = $zoom;
    }

    /**
     * Constructor for kind 1, the step grid target. Both constructors take an int and a float in
     * different positions, so argument order alone picks the behaviour.
     */
    public PianoRollCallback(MusicMakerSession $session, float $zoom, int $index, Context $context) {
        this.kind = 1;
        this.$session = $session;
        this.$zoom = $zoom;
        this.$index = $index;
        this.$context = $context;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both branches cast the argument to m0.c_2 unchecked and pass the same four fields in the
        // same order.
        switch (this.kind) {
            case 0:
                return TrackEditorKt$PianoRoll$4$2$1$1.invoke$lambda$3(this.$session, this.$zoom, this.$index, this.$context, (m0.c_2) obj);
            default:
                return TrackEditorKt$StepGrid$4$1$1$1.invoke$lambda$1(this.$session, this.$zoom, this.$index, this.$context, (m0.c_2) obj);
        }
    }
}

/*
 * Captures the session, a default pitch and a picker state holder. On invoke it passes all three
 * to one of two piano roll targets in TrackEditorKt nested classes.
 */
package com.zenrolia.studio.ui.music;

public final class PianoRollAction implements R2.a_2 {
    public final float $defaultPitch;
    public final MusicMakerSession $session;
    public final U.e0_2 $showPicker$delegate;
    public final int kind;

    public PianoRollAction(MusicMakerSession $session, float $defaultPitch, U.e0_2 $showPicker$delegate, int kind) {
        this.kind = kind;
        this.$session = $session;
        this.$defaultPitch = $defaultPitch;
        this.$showPicker$delegate = $showPicker$delegate;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 selects the first target; every other value, not just 1, runs the second.
        switch (this.kind) {
            case 0:
                return TrackEditorKt$PianoRoll$4$1$1$3.invoke$lambda$2$lambda$1(this.$session, this.$defaultPitch, this.$showPicker$delegate);
            default:
                return TrackEditorKt$PianoRoll$4$1$2$3.invoke$lambda$5(this.$session, this.$defaultPitch, this.$showPicker$delegate);
        }
    }
}

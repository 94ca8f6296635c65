/*
 * Captures the piano roll's geometry and scroll state so one object can answer a one-argument
 * callback. That state is the track index, pixels per tick, total ticks, row zoom and two scroll
 * holders. On invoke it casts the argument to m0.c_2 and passes it, after the seven captured
 * values, to one of two targets in the same nested class.
 */
package com.zenrolia.studio.ui.music;

public final class PianoRollNoteCallback implements R2.c_2 {
    public final int $index;
    public final float $pxPerTick;
    public final U.a0_2 $rollScroll$delegate;
    public final U.a0_2 $rowScroll$delegate;
    public final float $rowZoom;
    public final MusicMakerSession $session;
    public final int kind;
    public final int $totalTicks;

    /**
     * Both targets expect this parameter order. Swapping pxPerTick and rowZoom, which are both
     * floats, would still compile but would pass the wrong values.
     */
    public PianoRollNoteCallback(MusicMakerSession $session, int $index, float $pxPerTick, U.a0_2 $rollScroll$delegate, int $totalTicks, float $rowZoom, U.a0_2 $rowScroll$delegate, int kind) {
        this.kind = kind;
        this.$session = $session;
        this.$index = $index;
        this.$pxPerTick = $pxPerTick;
        this.$rollScroll$delegate = $rollScroll$delegate;
        this.$totalTicks = $totalTicks;
        this.$rowZoom = $rowZoom;
        this.$rowScroll$delegate = $rowScroll$delegate;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 runs invoke$lambda$1, and every other value runs invoke$lambda$0.
        switch (this.kind) {
            case 0:
                return TrackEditorKt$PianoRoll$4$3$4$1.invoke$lambda$1(this.$session, this.$index, this.$pxPerTick, this.$rollScroll$delegate, this.$totalTicks, this.$rowZoom, this.$rowScroll$delegate, (m0.c_2) obj);
            default:
                return TrackEditorKt$PianoRoll$4$3$4$1.invoke$lambda$0(this.$session, this.$index, this.$pxPerTick, this.$rollScroll$delegate, this.$totalTicks, this.$rowZoom, this.$rowScroll$delegate, (m0.c_2) obj);
        }
    }
}

/*
 * A one-argument callback that captures scroll state, session, step count, cell size and a U.a0_2
 * and, when called with an m0.c_2, forwards all of them plus that value to onStepDrag or
 * onStepTap.
 */
package com.zenrolia.studio.ui.music;

public final class StepGridAction implements R2.c_2 {
    public final int id;
    public final v.w0_2 scrollState;
    public final MusicMakerSession session;
    public final int stepCount;
    public final float cellSize;
    /**
     * Filled from the constructor parameter named instrumentStack and passed as the fifth argument
     * to both handlers.
     */
    public final U.a0_2 gridState;

    public StepGridAction(v.w0_2 scrollState, MusicMakerSession musicMakerSession, int i, float f, U.a0_2 instrumentStack, int i2) {
        this.id = i2;
        this.scrollState = scrollState;
        this.session = musicMakerSession;
        this.stepCount = i;
        this.cellSize = f;
        this.gridState = instrumentStack;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.id;
        v.w0_2 scrollState = this.scrollState;
        MusicMakerSession musicMakerSession = this.session;
        int i2 = this.stepCount;
        float f = this.cellSize;
        U.a0_2 instrumentStack = this.gridState;
        // A non-m0.c_2 argument throws ClassCastException here, before either handler runs.
        m0.c_2 it = (m0.c_2) obj;
        // 0 selects onStepDrag; every other id, including negatives, selects onStepTap.
        switch (i) {
            case 0:
                return TrackEditorKt$StepGrid$4$2$3$1.onStepDrag(scrollState, musicMakerSession, i2, f, instrumentStack, it);
            default:
                return TrackEditorKt$StepGrid$4$2$3$1.onStepTap(scrollState, musicMakerSession, i2, f, instrumentStack, it);
        }
    }
}

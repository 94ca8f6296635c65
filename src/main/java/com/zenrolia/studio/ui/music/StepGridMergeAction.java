package com.zenrolia.studio.ui.music;

import R2.e_2;

/**
 * A stateless two-argument callback that casts both arguments to m0.c_2 and passes them to
 * onDragIgnored.
 */
public final class StepGridMergeAction implements e_2 {
    @Override
    public final Object invoke(Object p0, Object p1) {
        return TrackEditorKt$StepGrid$4$2$3$1.onDragIgnored((m0.c_2) p0, (m0.c_2) p1);
    }
}

/*
 * A single-argument callback over a stored Clip. Kind 0 clears the clip's transition in the input
 * Project, kind 1 builds an adjust label from the input Adj, and any other kind passes the Project
 * to ClipPanelsKt.mapTransitionClip.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.data.Project;

import R2.c_2;

public final class ClipProjectLambda implements c_2 {
    // Selects which call invoke() makes.
    public final int kind;
    public final Clip clip;

    public ClipProjectLambda(int kind, Clip clip) {
        this.kind = kind;
        this.clip = clip;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0: {
                return ClipPanelsKt$TransitionsPanel$3.clearClipTransitionInProject(this.clip, (Project) input);
            }
            case 1: {
                // Only kind 1 expects an Adj input; the other branches cast the input to Project.
                return LookPanelsKt$AdjustPanel$2.adjustLabel(this.clip, (Adj) input);
            }
            default: {
                return ClipPanelsKt.mapTransitionClip(this.clip, (Project) input);
            }
        }
    }
}

/*
 * A single-argument callback that applies a stored Transition. With kind 0 it applies it to a
 * Project's main track, and with any other kind to the clips of a Track. The input must be a
 * Project or a Track to match the kind.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.data.Project;
import com.zenrolia.studio.data.Track;
import com.zenrolia.studio.data.Transition;

import R2.c_2;

public final class TransitionLambda implements c_2 {
    // Selects which call invoke() makes.
    public final int kind;
    public final Transition transition;

    public TransitionLambda(Transition transition, int kind) {
        this.kind = kind;
        this.transition = transition;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0: {
                return ClipPanelsKt$TransitionsPanel$3.applyTransitionToMainTrack(this.transition, (Project) input);
            }
            default: {
                return ClipPanelsKt$TransitionsPanel$3.applyTransitionToTrackClips(this.transition, (Track) input);
            }
        }
    }
}

/*
 * A single-argument callback that pairs a stored float amount with its input. Kind 0 sets a Clip's
 * transition duration within the input Project. Any other kind applies the amount to the input
 * Clip through a stored e_2.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.data.Project;

import R2.c_2;
import R2.e_2;

public final class AmountLambda implements c_2 {
    // Selects which call invoke() makes.
    public final int kind;
    public final Object subject;
    public final float amount;

    public AmountLambda(Object subject, float amount, int kind) {
        this.kind = kind;
        // Holds a Clip for kind 0 and an e_2 for any other kind.
        this.subject = subject;
        this.amount = amount;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0: {
                Project project = (Project) input;
                return ClipPanelsKt$TransitionsPanel$3.setClipTransitionDuration((Clip) this.subject, this.amount, project);
            }
            default: {
                Clip clip = (Clip) input;
                return ClipPanelsKt.applyEditSliderValue((e_2) this.subject, this.amount, clip);
            }
        }
    }
}

/*
 * Captures a text, a q_2 modifier and two flag ints. On invoke it passes them, with the composer
 * object and the unboxed changed int, to ComponentsKt.updateSectionLabel when kind is 0, or to
 * CommonKt.recomposeHint for any other kind.
 */
package com.zenrolia.studio.ui.common;

import com.zenrolia.studio.ui.photo.CommonKt;

import g0.q_2;

public final class SizedContentLambda implements R2.e_2 {
    // Selects which composable this lambda forwards to.
    public final int kind;
    public final String text;
    public final q_2 modifier;
    public final int flagsA;
    public final int flagsB;

    public SizedContentLambda(String text, q_2 modifier, int flagsA, int flagsB, int kind) {
        this.kind = kind;
        this.text = text;
        this.modifier = modifier;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                U.m_2 composer = (U.m_2) composerArg;
                int intValue = (Integer) changedArg;
                return ComponentsKt.updateSectionLabel(this.text, this.modifier, this.flagsA, this.flagsB, composer, intValue);
            }
            // Every non-zero kind reaches this branch, and both targets take identical argument
            // lists, so kind alone decides which one runs.
            default: {
                U.m_2 composer = (U.m_2) composerArg;
                int intValue = (Integer) changedArg;
                return CommonKt.recomposeHint(this.text, this.modifier, this.flagsA, this.flagsB, composer, intValue);
            }
        }
    }
}

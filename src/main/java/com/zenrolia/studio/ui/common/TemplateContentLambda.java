/*
 * Wraps one captured source plus two flag ints. On invoke it calls ComponentsKt.updateWakeArt,
 * with source cast to q_2, when kind is 0, or TemplatesTabKt.composeTemplatesTab, with source cast
 * to String, for any other kind.
 */
package com.zenrolia.studio.ui.common;

import com.zenrolia.studio.ui.templates.TemplatesTabKt;

import g0.q_2;

public final class TemplateContentLambda implements R2.e_2 {
    // Selects which composable this lambda forwards to.
    public final int kind;
    public final Object source;
    public final int flagsA;
    public final int flagsB;

    public TemplateContentLambda(Object source, int flagsA, int flagsB, int kind) {
        this.kind = kind;
        this.source = source;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        // The composer cast and the unboxing of changedArg happen before the switch, so a bad
        // argument fails the same way for either kind.
        U.m_2 composer = (U.m_2) composerArg;
        int intValue = (Integer) changedArg;
        switch (kind) {
            case 0: {
                int flagsA = this.flagsA;
                int flagsB = this.flagsB;
                return ComponentsKt.updateWakeArt((q_2) this.source, flagsA, flagsB, composer, intValue);
            }
            default: {
                int flagsA = this.flagsA;
                int flagsB = this.flagsB;
                return TemplatesTabKt.composeTemplatesTab((String) this.source, flagsA, flagsB, composer, intValue);
            }
        }
    }
}

/*
 * Packs the state of the smart-chords sheet into one no-argument action for its buttons. Both
 * branches give their helper the same nine captured values in the same order, so the only
 * difference between kinds is which helper runs.
 */
package com.zenrolia.studio.ui.music;

import R2.Function0;

// Smart-chords sheet action: kind 0 applies the chords, any other kind applies and plays them.
public final class SmartChordsAction implements Function0 {

    public final int kind;
    public final MusicMakerSession session;
    public final String name;
    public final Function0 action;
    public final U.e0_2 stateA;
    public final U.e0_2 stateB;
    public final U.b0_2 patternA;
    public final U.b0_2 patternB;
    public final U.a0_2 floatState;
    public final U.e0_2 stateC;

    /**
     * Each parameter goes straight to the field of the same position, with kind last. Swapping two
     * arguments of the same type (the three e0_2 states or the two b0_2 values) still compiles but
     * changes which state each helper reads or writes.
     */
    public SmartChordsAction(
            MusicMakerSession session,
            String name,
            Function0 action,
            U.e0_2 stateA,
            U.e0_2 stateB,
            U.b0_2 patternA,
            U.b0_2 patternB,
            U.a0_2 floatState,
            U.e0_2 stateC,
            int kind) {
        this.kind = kind;
        this.session = session;
        this.name = name;
        this.action = action;
        this.stateA = stateA;
        this.stateB = stateB;
        this.patternA = patternA;
        this.patternB = patternB;
        this.floatState = floatState;
        this.stateC = stateC;
    }

    @Override public final Object invoke() {
        switch (kind) {
            case 0: {
                U.b0_2 _patternA = patternA;
                U.b0_2 _patternB = patternB;
                // Only kind 0 applies the chords without playing them; any other value applies and
                // plays them.
                return TrackSheetsKt$SmartChordsSheet$1.applyChords(
                        session, name, action, stateA, stateB, _patternA, _patternB, floatState, stateC);
            }
            default: {
                U.b0_2 _patternA = patternA;
                U.b0_2 _patternB = patternB;
                return TrackSheetsKt$SmartChordsSheet$1.applyAndPlayChords(
                        session, name, action, stateA, stateB, _patternA, _patternB, floatState, stateC);
            }
        }
    }
}

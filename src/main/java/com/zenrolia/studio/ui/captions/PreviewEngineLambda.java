/*
 * Passes the bound engine and two states, always in that order, ahead of the argument to one of
 * three captions-screen handlers picked by kind.
 */
package com.zenrolia.studio.ui.captions;

import R2.Function1;

import U.H_2;
import U.MutableState;

import com.zenrolia.studio.engine.PreviewEngine;

/** One-argument lambda bound to the preview engine; {@code kind} selects which body runs. */
public final class PreviewEngineLambda implements Function1 {
    public final int kind;
    public final PreviewEngine engine;
    public final MutableState state;
    public final MutableState otherState;
    public PreviewEngineLambda(PreviewEngine engine, MutableState state,
                                          MutableState otherState, int kind) {
        this.kind = kind;
        this.engine = engine;
        this.state = state;
        this.otherState = otherState;
    }
    @Override
    public final Object invoke(Object p0) {
        // The argument's type follows kind: a Float unboxed to float for 0, where null throws
        // NullPointerException; a String for 1; an H_2 for any other kind.
        switch (kind) {
            case 0:
                return CaptionsScreenKt.applyCaptionPosition(engine, state, otherState,
                        ((Float) p0).floatValue());
            case 1:
                return CaptionsScreenKt.deleteCaption(engine, state, otherState, (String) p0);
            default:
                return CaptionsScreenKt.disposeTapModeEffect(engine, state, otherState,
                        (H_2) p0);
        }
    }
}

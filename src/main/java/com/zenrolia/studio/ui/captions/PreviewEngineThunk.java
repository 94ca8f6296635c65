/*
 * Wraps two no-argument actions over the preview engine and one state. Kind 0 calls
 * pauseAndShowPanel, and any other kind calls pauseAndShowAutoDialog.
 */
package com.zenrolia.studio.ui.captions;

import R2.Function0;

import U.MutableState;

import com.zenrolia.studio.engine.PreviewEngine;

/** No-argument lambda bound to the preview engine; {@code kind} selects which body runs. */
public final class PreviewEngineThunk implements Function0 {
    public final int kind;
    public final PreviewEngine engine;
    public final MutableState state;
    /**
     * Both bodies receive the same engine and state, so only kind tells them apart.
     */
    public PreviewEngineThunk(PreviewEngine engine, MutableState state, int kind) {
        this.kind = kind;
        this.engine = engine;
        this.state = state;
    }
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CaptionsScreenKt.pauseAndShowPanel(engine, state);
            default:
                return CaptionsScreenKt.pauseAndShowAutoDialog(engine, state);
        }
    }
}

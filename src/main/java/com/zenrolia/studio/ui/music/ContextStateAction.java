/*
 * Stores an untyped owner, an index and a U.e0_2 state, and casts the owner according to kind when
 * invoked. Kind 0 sets the bar count with repetition through a session, and any other kind selects
 * a step using a Context. Passing a session with a nonzero kind, or a Context with kind 0, throws
 * ClassCastException only at invoke.
 */
package com.zenrolia.studio.ui.music;

import R2.Function0;

import android.content.Context;

// Action over (owner, index, state); the owner is a session for kind 0 and a Context otherwise.
public final class ContextStateAction implements Function0 {

    public final int kind;
    public final Object owner;
    public final int index;
    public final U.e0_2 state;

    public ContextStateAction(Object owner, int index, U.e0_2 state, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
        this.state = state;
    }

    @Override public final Object invoke() {
        switch (kind) {
            case 0: {
                U.e0_2 s = state;
                return SongEditorKt$SongSettingsSheet$1.setBarsWithRepeat(
                        (MusicMakerSession) owner, index, s);
            }
            default: {
                U.e0_2 s = state;
                return TrackEditorKt.selectStepAndTick((Context) owner, index, s);
            }
        }
    }
}

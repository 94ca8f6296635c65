/*
 * Packs three captions-screen actions into one Function0 that picks its body by kind and passes
 * the bound state and subject along.
 */
package com.zenrolia.studio.ui.captions;

import R2.Function0;
import R2.Function1;

import U.MutableState;

import c.i_2;

import com.zenrolia.studio.data.Project;

/** No-argument captions action; {@code kind} selects which body runs. */
public final class CaptionsActionThunk implements Function0 {
    public final int kind;
    public final Object subject;
    public final MutableState state;
    public CaptionsActionThunk(int kind, MutableState state, Object subject) {
        this.kind = kind;
        this.subject = subject;
        this.state = state;
    }
    /**
     * Fixes kind to 2, which invoke routes through the default branch to captionIndexAt.
     */
    public CaptionsActionThunk(MutableState state, Project subject) {
        this.kind = 2;
        this.state = state;
        this.subject = subject;
    }
    @Override
    public final Object invoke() {
        // subject is cast only here. A subject whose type does not fit the kind (i_2 for 0,
        // Function1 for 1, Project otherwise) fails at invoke, not at construction.
        switch (kind) {
            case 0:
                return CaptionsScreenKt$CaptionsScreen$5$1$4$3.onImportClick((i_2) subject, state);
            case 1:
                return CaptionsScreenKt$ScriptDialog$1.invokeDone((Function1) subject, state);
            default:
                return CaptionsScreenKt.captionIndexAt(state, (Project) subject);
        }
    }
}

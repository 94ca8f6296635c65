/*
 * Wraps a sticker edit as a no-argument callback. Invoking it either applies or undoes an edit,
 * using the same state, project and scope captured at construction.
 */
package com.zenrolia.studio.ui.stickers;

import U.b0_2;
import U.e0_2;

import e0.q_2;

import R2.Function0;

public final class StickerOpAction implements Function0 {

    public final int mode;
    public final e0_2 state;
    public final q_2 project;
    public final b0_2 scope;

    /**
     * Which overload runs depends only on argument order: (state, project, scope) sets mode 1,
     * which undoes. Swapping the first two arguments silently changes the behaviour.
     */
    public StickerOpAction(e0_2 state, q_2 project, b0_2 scope) {
        this.mode = 1;
        this.state = state;
        this.project = project;
        this.scope = scope;
    }

    /**
     * Passing (project, state, scope) selects mode 0, which applies the edit.
     */
    public StickerOpAction(q_2 project, e0_2 state, b0_2 scope) {
        this.mode = 0;
        this.project = project;
        this.state = state;
        this.scope = scope;
    }

    @Override // R2.Function0
    public final Object invoke() {
        // Only mode 0 applies the edit; every other value undoes it.
        switch (this.mode) {
            case 0:
                return StickerMakerKt.applyEdit(this.state, this.project, this.scope);
            default:
                return StickerMakerKt.undoEdit(this.state, this.project, this.scope);
        }
    }
}

/*
 * Wraps a draft and a U.e0_2 value as a no-argument Function0 that runs one of three draft-card
 * actions selected by id, with any id above 1 reaching confirmDeleteAction.
 */
package com.zenrolia.studio.ui.photo;

import kotlin.jvm.functions.Function0;

public final class DraftCardAction implements Function0 {
    public final int id;
    public final U.e0_2 state;
    public final DraftMeta draft;

    public DraftCardAction(U.e0_2 state, DraftMeta draft, int id) {
        this.id = id;
        this.state = state;
        this.draft = draft;
    }

    /**
     * This two-argument form, with its parameters in the opposite order, always sets id 0, so
     * instances made this way always call openFromMenu.
     */
    public DraftCardAction(DraftMeta draft, U.e0_2 state) {
        this.id = 0;
        this.draft = draft;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return PhotoHomeKt$DraftCard$1$5.openFromMenu(this.state, this.draft);
            case 1:
                return PhotoHomeKt$DraftCard$1$5.confirmDelete(this.state, this.draft);
            default:
                return PhotoHomeKt$DraftCard$3.confirmDeleteAction(this.state, this.draft);
        }
    }
}

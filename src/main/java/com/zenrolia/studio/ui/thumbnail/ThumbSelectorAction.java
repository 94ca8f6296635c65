/*
 * Packs seven zero-argument callbacks into a single R2.Function0 object. The kind code picks which
 * static handler invoke calls, and the two Object fields carry that handler's inputs. Callers
 * build an instance with a kind and its two values, then hand it to whatever later calls invoke;
 * the handler's return value is passed back unchanged. Because the fields are untyped, each cast
 * in invoke only works if the constructor was given values of the types that branch expects.
 */
package com.zenrolia.studio.ui.thumbnail;

import U.e0_2;

public final class ThumbSelectorAction implements R2.Function0 {
    /**
     * Selects the branch in invoke: 0 to 5 each map to a named handler, and any other value,
     * including negatives, falls through to the default selectAspect call.
     */
    public final int kind;
    public final Object argument;
    public final Object subject;

    /**
     * Types argument as e0_2, so it fits kinds 0, 2, 3 and 4, whose branches cast argument to
     * e0_2.
     */
    public ThumbSelectorAction(int kind, e0_2 argument, Object subject) {
        this.kind = kind;
        this.argument = argument;
        this.subject = subject;
    }

    /**
     * Takes subject first and an untyped argument, which branches such as 1, 5 and the default
     * need because they cast argument to BorderSpec, R2.Function0 or ThumbAspect.
     */
    public ThumbSelectorAction(Object subject, int kind, Object argument) {
        this.kind = kind;
        this.subject = subject;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$BackgroundPanel$3.selectAdjustment(
                        (com.zenrolia.studio.ui.thumbnail.BgAdj) this.subject,
                        (e0_2) this.argument);
            case 1:
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$BorderPanel$3.disableBorder(
                        (com.zenrolia.studio.ui.thumbnail.ThumbSession) this.subject,
                        (com.zenrolia.studio.ui.thumbnail.BorderSpec) this.argument);
            case 2:
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$DraftTile$1$4.closeMenuAndOpen(
                        (R2.Function0) this.subject,
                        (e0_2) this.argument);
            case 3:
                // The order is reversed here: argument goes first and subject second, and both are
                // cast to e0_2.
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$DraftTile$1$4.showConfirm(
                        (e0_2) this.argument,
                        (e0_2) this.subject);
            case 4:
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$DraftTile$3.confirmDelete(
                        (e0_2) this.argument,
                        (com.zenrolia.studio.ui.photo.DraftMeta) this.subject);
            case 5:
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$ExportSheet$1.useAsCoverAndClose(
                        (com.zenrolia.studio.ui.thumbnail.ThumbSession) this.subject,
                        (R2.Function0) this.argument);
            // Reached for kind 6 and for every code above 5 or below 0; subject must then be a
            // ThumbSession and argument a ThumbAspect.
            default:
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$StartPanel$1.selectAspect(
                        ((com.zenrolia.studio.ui.thumbnail.ThumbSession) this.subject),
                        ((com.zenrolia.studio.ui.thumbnail.ThumbAspect) this.argument));
        }
    }
}

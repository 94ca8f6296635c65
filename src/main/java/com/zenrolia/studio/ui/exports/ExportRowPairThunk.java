/*
 * Holds two MutableState objects and, when run, passes both to one of three helpers. Their names
 * pair closing the menu with showing it again, renaming, or confirming a delete. Kinds 0 and 1 are
 * matched explicitly, and every other kind goes to closeMenuAndConfirmDelete.
 */
package com.zenrolia.studio.ui.exports;

import U.MutableState;

import R2.Function0;

/** Shared no-argument lambda; {@code kind} selects which body runs. */
public final class ExportRowPairThunk implements Function0 {
    public final int kind;
    public final MutableState first;
    public final MutableState second;

    /**
     * first and second are passed on unchanged and in order, so swapping them here swaps them in
     * every helper call.
     */
    public ExportRowPairThunk(MutableState first, MutableState second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ExportsListKt$ExportRow$2$3$3.closeMenuAndShowAgain(first, second);
            case 1:
                return ExportsListKt$ExportRow$2$3$3.closeMenuAndRename(first, second);
            default:
                return ExportsListKt$ExportRow$2$3$3.closeMenuAndConfirmDelete(first, second);
        }
    }
}

/*
 * Sends one stored subject to one of eight no-argument helpers, chosen by kind. Kinds 0 through 6
 * treat the subject as a MutableState and pass it to the menu, rename-dialog and
 * delete-confirmation helpers. Any other kind treats it as an ExportRecord and calls
 * openExportScreen with it.
 */
package com.zenrolia.studio.ui.exports;

import U.MutableState;

import com.zenrolia.studio.data.ExportRecord;

import R2.Function0;

/** Shared no-argument lambda; {@code kind} selects which body runs. */
public final class ExportRowSupplier implements Function0 {
    public final int kind;
    /**
     * Cast on each call, as a MutableState for kinds 0 to 6 and an ExportRecord otherwise. A
     * mismatch throws ClassCastException when invoke runs, not at construction.
     */
    public final Object subject;

    public ExportRowSupplier(Object subject, int kind) {
        this.kind = kind;
        this.subject = subject;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object subject = this.subject;
        switch (kind) {
            case 0:
                return ExportsListKt$ExportRow$10.dismissConfirmDelete((MutableState) subject);
            case 1:
                return ExportsListKt$ExportRow$6.dismissAgainMenu((MutableState) subject);
            case 2:
                return ExportsListKt.hideDeleteConfirm((MutableState) subject);
            case 3:
                return ExportsListKt.openMenu((MutableState) subject);
            case 4:
                return ExportsListKt.closeMenu((MutableState) subject);
            case 5:
                return ExportsListKt.closeRenameDialog((MutableState) subject);
            case 6:
                return ExportsListKt.dismissMenu((MutableState) subject);
            // Kind 7 and every unmatched value, including negative ones, reach this branch.
            default:
                return ExportsListKt.openExportScreen((ExportRecord) subject);
        }
    }
}

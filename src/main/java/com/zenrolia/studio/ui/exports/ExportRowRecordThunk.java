/*
 * Pairs a MutableState with an untyped subject and runs one of three actions. Kinds 0 and 1 treat
 * the subject as an ExportRecord and call openExportScreen or openProjectEditor. Any other kind
 * treats it as an i_2 and calls launchFolderPicker.
 */
package com.zenrolia.studio.ui.exports;

import U.MutableState;

import com.zenrolia.studio.data.ExportRecord;

import c.i_2;

import R2.Function0;

/** Shared no-argument lambda; {@code kind} selects which body runs. */
public final class ExportRowRecordThunk implements Function0 {
    public final int kind;
    public final Object subject;
    public final MutableState state;

    /**
     * Unlike the other thunks here, kind comes first. The subject must match the cast that its
     * kind performs at invoke time.
     */
    public ExportRowRecordThunk(int kind, MutableState state, Object subject) {
        this.kind = kind;
        this.subject = subject;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ExportsListKt$ExportRow$2$3$3.openExportScreen((ExportRecord) subject, state);
            case 1:
                return ExportsListKt$ExportRow$2$3$3.openProjectEditor((ExportRecord) subject, state);
            default:
                return ExportsListKt$ExportRow$7.launchFolderPicker((i_2) subject, state);
        }
    }
}

/*
 * Holds a context, an export record and a MutableState, so that a row control can later run one of
 * four export operations without arguments. Kinds 0 to 2 go to the share, perform-action and
 * show-in-folder helpers on ExportsListKt$ExportRow$2$3$3. Any other kind calls openExportedFile
 * on ExportsListKt. Every branch passes the same three values in the same order.
 */
package com.zenrolia.studio.ui.exports;

import U.MutableState;

import android.content.Context;

import com.zenrolia.studio.data.ExportRecord;

import R2.Function0;

/** Shared no-argument lambda; {@code kind} selects which body runs. */
public final class ExportRowThunk implements Function0 {
    public final int kind;
    public final Context context;
    public final ExportRecord record;
    /**
     * All fields are final and set once, so repeated invocations always act on the same context,
     * record and state.
     */
    public final MutableState state;

    public ExportRowThunk(Context context, ExportRecord record, MutableState state, int kind) {
        this.kind = kind;
        this.context = context;
        this.record = record;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    MutableState state = this.state;
                    return ExportsListKt$ExportRow$2$3$3.shareExport(context, record, state);
                }
            case 1:
                {
                    MutableState state = this.state;
                    return ExportsListKt$ExportRow$2$3$3.performExportAction(context, record, state);
                }
            case 2:
                {
                    MutableState state = this.state;
                    return ExportsListKt$ExportRow$2$3$3.showExportInFolder(context, record, state);
                }
            // Kind 3 and any larger or negative value fall through to openExportedFile.
            default:
                {
                    MutableState state = this.state;
                    return ExportsListKt.openExportedFile(context, record, state);
                }
        }
    }
}

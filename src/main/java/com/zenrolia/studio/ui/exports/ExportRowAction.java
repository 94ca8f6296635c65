/*
 * Holds two one-argument callbacks in one class. Kind 0 builds the exports list in the y scope
 * passed as the argument. Any other kind renames the given export to the string argument. The
 * stored fields are cast only when invoke runs, so the constructor must get the types the chosen
 * kind expects.
 */
package com.zenrolia.studio.ui.exports;

import B.y;

import R.e3_2;

import U.MutableState;

import android.content.Context;

import com.zenrolia.studio.data.ExportRecord;

import h3.d_2;

import R2.Function1;

/** Shared one-argument lambda; {@code kind} selects which body runs. */
public final class ExportRowAction implements Function1 {
    public final int kind;
    public final Object subject;
    public final d_2 handler;
    /**
     * Holds the e3_2 value for kind 0 and the Context for every other kind.
     */
    public final Object extra;

    public ExportRowAction(Object subject, d_2 handler, Object extra, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.handler = handler;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                {
                    y scope = (y) arg;
                    d_2 handler = this.handler;
                    return ExportsListKt.buildExportList((MutableState) subject, handler, (e3_2) extra, scope);
                }
            default:
                {
                    String s = (String) arg;
                    d_2 handler = this.handler;
                    return ExportsListKt.renameExport((ExportRecord) subject, handler, (Context) extra, s);
                }
        }
    }
}

/*
 * Uses four untyped fields for two unrelated no-argument actions. For kind 0 they hold a
 * Function0, a Function2 and two MutableStates, which go to confirmRatio. Otherwise they hold a
 * Context, a Format, a List and a j value, which go to createProjectAndOpen. The field names fit
 * only the second use.
 */
package com.zenrolia.studio.ui.home;

import D2.j;

import U.MutableState;

import android.content.Context;

import com.zenrolia.studio.data.Format;

import java.util.List;

import R2.Function0;

import R2.Function2;

/** Shared no-argument lambda; {@code kind} selects which body runs. */
public final class HomeDialogThunk implements Function0 {
    public final int kind;
    public final Object context;
    public final Object format;
    public final Object items;
    public final Object callback;

    public HomeDialogThunk(Object context, Object format, Object items, Object callback, int kind) {
        this.kind = kind;
        this.context = context;
        this.format = format;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return TabsKt$CustomRatioDialog$1.confirmRatio((Function0) this.context, (Function2) this.format, (MutableState) this.items, (MutableState) callback);
            default:
                {
                    Context context = (Context) this.context;
                    Format format = (Format) this.format;
                    List items = (List) this.items;
                    // Argument order differs from field order here: callback goes third and items
                    // last.
                    return TabsKt.createProjectAndOpen(context, format, (j) callback, items);
                }
        }
    }
}

/*
 * Captures an anchor, an item list, an action and an int flag, then forwards them with the
 * incoming Composer and Integer to recomposeOptionList for id 0 or to recomposeOptionRow
 * otherwise.
 */
package com.zenrolia.studio.ui.photo;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Restart lambdas for shared composables in CommonKt; id selects the target.
public final class CommonDialogCallback implements Function2 {
    public final int id;
    /**
     * All four captured values are passed on untouched; this class neither reads the list nor
     * calls the action itself.
     */
    public final m0.c_2 anchor;
    public final List items;
    public final Function0 action;
    public final int changed;

    public CommonDialogCallback(m0.c_2 anchor, List items, Function0 action, int changed, int id) {
        this.id = id;
        this.anchor = anchor;
        this.items = items;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                return CommonKt.recomposeOptionList(this.anchor, this.items, this.action, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return CommonKt.recomposeOptionRow(this.anchor, this.items, this.action, this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}

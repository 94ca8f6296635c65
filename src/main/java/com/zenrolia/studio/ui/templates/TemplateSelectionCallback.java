/*
 * Fills a y with rows from a captured list and an e0_2 state, using the project or category
 * builder chosen by kind.
 */
package com.zenrolia.studio.ui.templates;

import B.y;

import U.e0_2;

import java.util.ArrayList;
import java.util.List;

import R2.Function1;

public final class TemplateSelectionCallback implements Function1 {
    public final int kind;

    public final List items;
    public final e0_2 state;

    public TemplateSelectionCallback(List categories, e0_2 categoryState, int mode) {
        this.kind = mode;
        this.items = categories;
        this.state = categoryState;
    }

    @Override // R2.Function1
    public final Object invoke(Object value) {
        // The value is cast to y before the switch, so both kinds require a y.
        y row = (y) value;
        switch (this.kind) {
            case 0:
                return TemplatesTabKt$ChooseProjectDialog$3.addProjectItems(this.items, this.state, row);
            default:
                // Every kind other than 0 casts items to ArrayList, so a List that is not an
                // ArrayList throws ClassCastException here.
                return TemplatesTabKt.buildCategoryRow((ArrayList) this.items, this.state, row);
        }
    }
}

/*
 * Holds a b0_2 value and a kind; invoke passes that value to selectScaleOne for kind 0 and to
 * selectScaleTwo otherwise, and returns the handler's result.
 */
package com.zenrolia.studio.ui.thumbnail;

import U.b0_2;

public final class ThumbSheetAction implements R2.Function0 {
    public final int kind;
    public final b0_2 source;

    public ThumbSheetAction(int kind, b0_2 source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        int id = this.kind;
        b0_2 h = this.source;
        switch (id) {
            case 0:
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$ExportSheet$1.selectScaleOne(h);
            // Any kind other than 0, not just 1, selects the second scale.
            default:
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$ExportSheet$1.selectScaleTwo(h);
        }
    }
}

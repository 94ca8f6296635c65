/*
 * A no-argument action that passes a stored index to a stored c_2 through one of three calls. Kind
 * 0 selects a tab, kind 1 a canvas tab, and any other kind a canvas mode.
 */
package com.zenrolia.studio.ui.editor.panels;

import R2.a_2;
import R2.c_2;

public final class TabsAction implements a_2 {
    // Selects which call invoke() makes.
    public final int kind;
    public final c_2 callback;
    public final int index;

    /**
     * Parameters come in the order index, kind, callback, which differs from the field order.
     */
    public TabsAction(int index, int kind, c_2 callback) {
        this.kind = kind;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return ClipPanelsKt$LaunchedTabs$1.selectTab(this.callback, this.index);
            }
            case 1: {
                return CanvasPanelsKt.selectCanvasTab(this.callback, this.index);
            }
            default: {
                return CanvasPanelsKt.selectCanvasMode(this.callback, this.index);
            }
        }
    }
}

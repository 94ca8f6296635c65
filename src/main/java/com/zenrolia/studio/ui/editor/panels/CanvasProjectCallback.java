/*
 * Captures two ints and hands them, with the incoming Background or Project, to a sizing helper
 * chosen by switching_field, returning whatever that helper returns.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.data.Background;
import com.zenrolia.studio.data.Project;

public final class CanvasProjectCallback implements R2.Function1 {
    public final int first;
    public final int second;
    public final int switching_field;

    /**
     * Parameter order differs from use: the third int is the selector and the first two become
     * first and second. Any selector other than 0 or 1 reaches resizeProject.
     */
    public CanvasProjectCallback(int i, int i2, int i3) {
        this.switching_field = i3;
        this.first = i;
        this.second = i2;
    }

    @Override // R2.Function1
    public final Object invoke(Object obj) {
        switch (this.switching_field) {
            case 0:
                return CanvasPanelsKt$CanvasPanel$3.applyBackgroundSize(this.first, this.second, (Background) obj);
            case 1:
                return CanvasPanelsKt$CanvasPanel$3.applyProjectSize(this.first, this.second, (Project) obj);
            default:
                return CanvasPanelsKt.resizeProject(this.first, this.second, (Project) obj);
        }
    }
}

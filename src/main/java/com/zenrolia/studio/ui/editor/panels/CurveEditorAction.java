/*
 * A no-argument action that ends a curve drag for a stored EditorState and b0_2. Kind 0 calls
 * ClipPanelsKt$CurveEditor$3$1.endDragBatch, and any other kind calls
 * LookPanelsKt$CurvesEditor$4$1.endCurveDrag, both with the same two values.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.ui.editor.EditorState;

import R2.a_2;
import U.b0_2;

public final class CurveEditorAction implements a_2 {
    // Selects which call invoke() makes.
    public final int kind;
    public final EditorState state;
    public final b0_2 curve;

    public CurveEditorAction(EditorState state, b0_2 curve, int kind) {
        this.kind = kind;
        this.state = state;
        this.curve = curve;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return ClipPanelsKt$CurveEditor$3$1.endDragBatch(this.state, this.curve);
            }
            default: {
                return LookPanelsKt$CurvesEditor$4$1.endCurveDrag(this.state, this.curve);
            }
        }
    }
}

/*
 * Handles pointer input for the curves editor. It captures the point list, EditorState, a y0.t_2
 * value and a U.b0_2 value, and forwards each m0.c_2 argument to remove a point (id 0), add one
 * (id 1) or begin a drag (any other id). All three helpers receive the same values in the same
 * order.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.ui.editor.EditorState;

import java.util.List;

import kotlin.jvm.functions.Function1;

// Pointer callbacks of the curves editor; id selects remove, add or drag.
public final class CurveEditorCurveHandler implements Function1 {
    public final int id;
    public final y0.t_2 curve;
    public final List points;
    public final EditorState state;
    public final U.b0_2 editState;

    /**
     * This constructor takes any id, so it can build the remove, add or drag handler.
     */
    public CurveEditorCurveHandler(y0.t_2 curve, List list, EditorState editorState, U.b0_2 editState, int i) {
        this.id = i;
        this.curve = curve;
        this.points = list;
        this.state = editorState;
        this.editState = editState;
    }

    /**
     * This constructor always sets id 2, which runs the drag branch. Its parameter order (list,
     * state, curve, editState) differs from the general constructor.
     */
    public CurveEditorCurveHandler(List list, EditorState editorState, y0.t_2 curve, U.b0_2 editState) {
        this.id = 2;
        this.points = list;
        this.state = editorState;
        this.curve = curve;
        this.editState = editState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                // The captured list is passed as is; whether it is changed is up to the helper.
                return LookPanelsKt$CurvesEditor$3$1.removeCurvePoint(this.points, this.state, this.curve, this.editState, (m0.c_2) obj);
            case 1:
                return LookPanelsKt$CurvesEditor$3$1.addCurvePoint(this.points, this.state, this.curve, this.editState, (m0.c_2) obj);
            default:
                // The drag helper lives on a separate holder class from the remove and add
                // helpers, but takes identical arguments.
                return LookPanelsKt$CurvesEditor$4$1.beginCurveDrag(this.points, this.state, this.curve, this.editState, (m0.c_2) obj);
        }
    }
}

/*
 * Handles a two-argument gesture callback that takes a y0.q_2 point and an m0.c_2 sample, for
 * either the color wheel (kind 0) or the curves editor (kind 1). The constructor decides what sits
 * in the shared context, first and second fields. invoke() casts them back, then forwards the
 * curve data, the stored values and both arguments.
 */
package com.zenrolia.studio.ui.editor.panels;

import android.content.Context;

import com.zenrolia.studio.ui.editor.EditorState;

public final class CurveColorDispatcher implements R2.e_2 {
    // 0 handles a color wheel gesture, 1 a curves editor gesture.
    public final int kind;
    public final y0.t_2 curveData;
    /**
     * Holds a Context for kind 0 and an EditorState for kind 1, whatever the field name suggests.
     */
    public final Object context;
    public final Object first;
    public final U.e0_2 second;

    public CurveColorDispatcher(y0.t_2 curveData, Context context, R2.e_2 twoArgFunction, U.e0_2 mutableState) {
        this.kind = 0;
        this.curveData = curveData;
        this.context = context;
        this.first = twoArgFunction;
        this.second = mutableState;
    }

    /**
     * The editor state is kept in context and the two band states in first and second, which
     * moveCurvePoint receives in that order after the curve data.
     */
    public CurveColorDispatcher(EditorState editorState, y0.t_2 curveData, U.b0_2 bandEditState, U.b0_2 bandEditState2) {
        this.kind = 1;
        this.context = editorState;
        this.curveData = curveData;
        this.first = bandEditState;
        this.second = bandEditState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        // Both arguments are cast before the switch, so both kinds require a y0.q_2 first and an
        // m0.c_2 second.
        y0.q_2 curvePoint2 = (y0.q_2) obj;
        m0.c_2 curveSample = (m0.c_2) obj2;
        switch (i) {
            case 0:
                R2.e_2 function2 = (R2.e_2) this.first;
                U.e0_2 mutableState = this.second;
                return ColorPanelsKt$ColorWheel$2$1.onSnapshotChanged(this.curveData, (Context) this.context, function2, mutableState, curvePoint2, curveSample);
            default:
                U.b0_2 bandEditState = (U.b0_2) this.first;
                U.b0_2 bandEditState2 = (U.b0_2) this.second;
                return LookPanelsKt$CurvesEditor$4$1.moveCurvePoint((EditorState) this.context, this.curveData, bandEditState, bandEditState2, curvePoint2, curveSample);
        }
    }
}

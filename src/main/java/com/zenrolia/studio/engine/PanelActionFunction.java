/*
 * Binds a timestamp and a list to one of several curve or keyframe routines in the editor, panels
 * and tools, and applies it to the single argument passed to invoke; mode decides both the routine
 * and how that argument is cast.
 */
package com.zenrolia.studio.engine;

import R2.c_2;

import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.ui.editor.EditorState;
import com.zenrolia.studio.ui.editor.panels.ClipPanelsKt;
import com.zenrolia.studio.ui.editor.panels.LookPanelsKt;
import com.zenrolia.studio.ui.photo.PhotoPanelsKt;
import com.zenrolia.studio.ui.tools.QuickToolsKt;

import java.util.List;

public final class PanelActionFunction implements c_2 {
    public final int mode;
    public final long timestamp;
    public final List items;

    public PanelActionFunction(long timestamp, List items, int mode) {
        this.mode = mode;
        this.timestamp = timestamp;
        this.items = items;
    }

    /**
     * Differs from the other constructor only in parameter order, so both overloads build
     * identical state from the same values.
     */
    public PanelActionFunction(List items, long timestamp, int mode) {
        this.mode = mode;
        this.items = items;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0:
                {
                    // Unboxing a null value here throws NullPointerException, and a value that is
                    // not an Integer throws ClassCastException.
                    int index = (Integer) value;
                    return AudioCache.curveSourceFrame(this.timestamp, this.items, index);
                }
            case 1:
                return EditorState.toggleKeyframes(this.items, this.timestamp, (Clip) value);
            case 2:
                // Modes 2 and up all expect a p0.d_2 argument, and any mode above 5 or below 0
                // reaches QuickToolsKt.drawCurve.
                return ClipPanelsKt.drawMiniGraph(this.timestamp, this.items, (p0.d_2) value);
            case 3:
                return ClipPanelsKt.drawGraphOverlay(this.timestamp, this.items, (p0.d_2) value);
            case 4:
                return LookPanelsKt.drawCurveCanvas(this.timestamp, this.items, (p0.d_2) value);
            case 5:
                return PhotoPanelsKt.drawCurveCanvas(this.timestamp, this.items, (p0.d_2) value);
            default:
                return QuickToolsKt.drawCurve(this.timestamp, this.items, (p0.d_2) value);
        }
    }
}

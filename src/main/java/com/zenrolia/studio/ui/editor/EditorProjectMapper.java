/*
 * Pairs a captured millisecond value and holder object with the call argument. Kind 0 feeds a
 * String holder and a Project to EditorState.setClipDuration; other kinds feed a MaskType holder
 * and a d_2 to ClipPanelsKt.drawMaskCanvas.
 */
package com.zenrolia.studio.ui.editor;

import R2.c_2;

import com.zenrolia.studio.data.MaskType;
import com.zenrolia.studio.data.Project;
import com.zenrolia.studio.ui.editor.panels.ClipPanelsKt;

import p0.d_2;

public final class EditorProjectMapper implements c_2 {

    public final int kind;

    public final long timeMillis;

    /**
     * Its type depends on kind: String for kind 0 and MaskType otherwise.
     */
    public final Object holder;

    public EditorProjectMapper(int kind, long timeMillis, Object holder) {
        this.kind = kind;
        this.holder = holder;
        this.timeMillis = timeMillis;
    }

    @Override
    public final Object invoke(Object arg0) {
        switch (kind) {
            case 0:
                String duckHolder = (String) holder;
                long duckTimeMillis = timeMillis;
                Project duck = (Project) arg0;
                return EditorState.setClipDuration(duckHolder, duckTimeMillis, duck);
            default:
                return ClipPanelsKt.drawMaskCanvas((MaskType) holder, timeMillis, (d_2) arg0);
        }
    }
}

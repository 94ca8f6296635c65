/*
 * Holds a subject, a millisecond time and a track index, and forwards them with the two call
 * arguments to one of two helpers. Kind 0 goes to EditorScreenKt.timecodeUpdate with subject as an
 * EditorState; any other kind goes to ClipPanelsKt.maskGlyphAdapter with subject as a MaskType.
 */
package com.zenrolia.studio.ui.editor;

import R2.e_2;

import U.m_2;

import com.zenrolia.studio.data.MaskType;
import com.zenrolia.studio.ui.editor.panels.ClipPanelsKt;

public final class EditorPanelBinder implements e_2 {

    public final int kind;

    public final Object subject;

    public final long timeMillis;

    public final int trackIndex;

    public EditorPanelBinder(Object subject, long timeMillis, int trackIndex, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.timeMillis = timeMillis;
        this.trackIndex = trackIndex;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        // arg1 is unboxed from Integer, so a null or non-Integer second argument throws before
        // either helper runs.
        switch (kind) {
            case 0:
                return EditorScreenKt.timecodeUpdate(
                    (EditorState) subject,
                    timeMillis,
                    trackIndex,
                    (m_2) arg0,
                    ((Integer) arg1).intValue());
            default:
                return ClipPanelsKt.maskGlyphAdapter(
                    (MaskType) subject,
                    timeMillis,
                    trackIndex,
                    (m_2) arg0,
                    ((Integer) arg1).intValue());
        }
    }
}

/*
 * Captures an EditorState, a q_2 value, an a_2 callback and an index. On each two-argument call it
 * passes them, followed by the m_2 argument and the unboxed int, to
 * EditorScreenKt.previewAreaUpdate when kind is 0, or to PreviewOverlayKt.recompose otherwise.
 */
package com.zenrolia.studio.ui.editor;

import R2.a_2;
import R2.e_2;

import U.m_2;

import g0.q_2;

public final class EditorPreviewBinder implements e_2 {

    public final int kind;

    public final EditorState state;

    public final q_2 transform;

    public final a_2 onChange;

    public final int index;

    public EditorPreviewBinder(EditorState state, q_2 transform, a_2 onChange, int index, int kind) {
        this.kind = kind;
        this.state = state;
        this.transform = transform;
        this.onChange = onChange;
        this.index = index;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        // Both branches take the same arguments in the same order and differ only in target, so
        // any new kind must match that signature.
        switch (kind) {
            case 0:
                return EditorScreenKt.previewAreaUpdate(
                    state,
                    transform,
                    onChange,
                    index,
                    (m_2) arg0,
                    ((Integer) arg1).intValue());
            default:
                return PreviewOverlayKt.recompose(
                    state,
                    transform,
                    onChange,
                    index,
                    (m_2) arg0,
                    ((Integer) arg1).intValue());
        }
    }
}

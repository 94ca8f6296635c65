/*
 * Forwards one argument to a helper together with the captured EditorState and two untyped values
 * whose types depend on the id.
 */
package com.zenrolia.studio.ui.editor.panels;

import android.content.Context;

import com.zenrolia.studio.ui.editor.EditorState;

import java.util.List;

import kotlin.jvm.functions.Function1;

// One-argument callbacks over the editor state and two captured values whose types depend on id.
public final class PanelSettingsHandler implements Function1 {
    public final Object first;
    public final Object second;
    public final EditorState state;
    public final int id;

    /**
     * The EditorState comes first here, but every helper receives it as its first argument
     * regardless of field order.
     */
    public PanelSettingsHandler(EditorState editorState, Object obj, Object obj2, int i) {
        this.id = i;
        this.first = obj;
        this.second = obj2;
        this.state = editorState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument types per id are as follows. Id 0 takes a List, with first a U.e0_2 value
        // and second a Context. Id 1 takes an m0.c_2, with first a y0.t_2 value and second a
        // U.b0_2 value. Any other id takes an unboxed Boolean, with both fields as U.e0_2 values.
        switch (this.id) {
            case 0:
                return AudioPanelsKt$MyAudioTab$2$1$1.onVideoPicked(this.state, (U.e0_2) this.first, (Context) this.second, (List) obj);
            case 1:
                return ClipPanelsKt$CurveEditor$3$1.beginDragAtNearestPoint(this.state, (y0.t_2) this.first, (U.b0_2) this.second, (m0.c_2) obj);
            default:
                return VoiceoverPanelKt.onPermissionResult(this.state, (U.e0_2) this.first, (U.e0_2) this.second, ((Boolean) obj).booleanValue());
        }
    }
}

/*
 * Wraps four one-argument callbacks behind one invoke(): an end-of-gesture update for the color
 * wheel, and builders for the sounds list, the sticker grid and the text style list. Each
 * constructor sets kind and places its values in the shared untyped fields. invoke() casts them
 * back and passes its own argument as the last parameter of the forwarded call. Only context is
 * typed, and every target receives it.
 */
package com.zenrolia.studio.ui.editor.panels;

import android.content.Context;

import com.zenrolia.studio.data.TextSpec;
import com.zenrolia.studio.ui.editor.EditorState;

import java.util.ArrayList;
import java.util.List;

public final class TextPanelDispatcher implements R2.c_2 {
    // Selects which handler invoke() forwards to; set by the chosen constructor.
    public final int kind;
    public final Object first;
    public final Context context;
    public final Object second;
    public final Object third;
    public final Object ref;

    /**
     * Kind 0: the R2.a_2 goes to first, the curve data to second, the two-argument callback to
     * third and the holder to ref.
     */
    public TextPanelDispatcher(R2.a_2 function0, y0.t_2 curveData, Context context, R2.e_2 twoArgFunction, U.e0_2 mutableState) {
        this.kind = 0;
        this.first = function0;
        this.second = curveData;
        this.context = context;
        this.third = twoArgFunction;
        this.ref = mutableState;
    }

    /**
     * Kind 1: the list goes to first, one holder to ref, the editor state to second and the other
     * holder to third. buildSoundsList receives ref before context and third after the editor
     * state.
     */
    public TextPanelDispatcher(ArrayList arrayList, U.e0_2 mutableState, Context context, EditorState editorState, U.e0_2 mutableState2) {
        this.kind = 1;
        this.first = arrayList;
        this.ref = mutableState;
        this.context = context;
        this.second = editorState;
        this.third = mutableState2;
    }

    /**
     * Kind 2: the list goes to second and the R2.a_2 to first, so field names do not follow
     * parameter order here.
     */
    public TextPanelDispatcher(List list, R2.a_2 function0, R2.c_2 function1, Context context, U.e0_2 mutableState) {
        this.kind = 2;
        this.second = list;
        this.first = function0;
        this.third = function1;
        this.context = context;
        this.ref = mutableState;
    }

    /**
     * Kind 3: the second list is kept in ref and passed last, just before the scope.
     */
    public TextPanelDispatcher(List list, TextSpec textSpec, EditorState editorState, Context context, List list2) {
        this.kind = 3;
        this.first = list;
        this.second = textSpec;
        this.third = editorState;
        this.context = context;
        this.ref = list2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // In kind 0 the argument is an m0.c_2 sample. In kinds 1 and 3 it must be a B.y
                // and in kind 2 a C.x_2, so the caller must pass the type its kind expects.
                m0.c_2 curveSample = (m0.c_2) obj;
                Context context = this.context;
                R2.e_2 function2 = (R2.e_2) this.third;
                return ColorPanelsKt$ColorWheel$2$1.onEndAndUpdate((R2.a_2) this.first, (y0.t_2) this.second, context, function2, (U.e0_2) this.ref, curveSample);
            case 1:
                B.y scope = (B.y) obj;
                ArrayList items = (ArrayList) this.first;
                Context context2 = this.context;
                EditorState editorState = (EditorState) this.second;
                return AudioPanelsKt.buildSoundsList(items, (U.e0_2) this.ref, context2, editorState, (U.e0_2) this.third, scope);
            case 2:
                C.x_2 gridScope = (C.x_2) obj;
                R2.c_2 function1 = (R2.c_2) this.third;
                Context context3 = this.context;
                return TextPanelsKt.buildStickerGrid((List) this.second, (R2.a_2) this.first, function1, context3, (U.e0_2) this.ref, gridScope);
            default:
                B.y scope2 = (B.y) obj;
                List list = (List) this.first;
                EditorState editorState2 = (EditorState) this.third;
                Context context4 = this.context;
                return TextPanelsKt.buildTextStyleList(list, (TextSpec) this.second, editorState2, context4, (List) this.ref, scope2);
        }
    }
}

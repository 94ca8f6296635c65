/*
 * Runs one of several panel actions over three untyped captured values. Which fields hold which
 * types depends on the id, and each constructor lays out its parameters for a particular set of
 * ids. invoke casts first, second and third to the types its case expects, so building an instance
 * with a mismatched constructor and id throws ClassCastException only when the action runs.
 */
package com.zenrolia.studio.ui.editor.panels;

import android.content.Context;

import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.data.TransitionDef;
import com.zenrolia.studio.ui.editor.EditorState;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Panel actions over three captured values whose types depend on id.
public final class PanelActionThunk implements Function0 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int id;

    /**
     * This constructor always sets id 1, storing the String in first, the U.e0_2 value in second
     * and the Context in third, as case 1 reads them.
     */
    public PanelActionThunk(Context context, String str, U.e0_2 mutableState) {
        this.id = 1;
        this.third = context;
        this.first = str;
        this.second = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Ids 0 to 4 have cases, and every other id runs selectCurvePreset, which needs an
        // EditorState, a List and a String.
        switch (this.id) {
            case 0:
                Context context = (Context) this.third;
                return AudioPanelsKt$MyAudioTab$2$1$1.openExtractPicker((EditorState) this.first, (U.e0_2) this.second, context);
            case 1:
                U.e0_2 mutableState = (U.e0_2) this.second;
                return AudioPanelsKt$MyAudioTab$3$2.deleteAudio((Context) this.third, mutableState, (String) this.first);
            case 2:
                TransitionDef transitionDef = (TransitionDef) this.third;
                return ClipPanelsKt$TransitionsPanel$3.previewTransition((EditorState) this.first, (Clip) this.second, transitionDef);
            case 3:
                U.e0_2 mutableState2 = (U.e0_2) this.second;
                return TextPanelsKt$MyStickers$2$2.confirmDelete((Function1) this.first, (String) this.third, mutableState2);
            case 4:
                Function1 function1 = (Function1) this.third;
                U.e0_2 mutableState3 = (U.e0_2) this.second;
                return ClipPanelsKt.applyToSelectionOrAll((EditorState) this.first, function1, mutableState3);
            default:
                String str = (String) this.third;
                return ClipPanelsKt.selectCurvePreset((EditorState) this.first, (List) this.second, str);
        }
    }

    /**
     * Stores its arguments in order (first, second, third) with the EditorState first. This fits
     * ids 0, 2, 4 and 5, for example id 2 with a Clip and a TransitionDef.
     */
    public PanelActionThunk(EditorState editorState, Object obj, Object obj2, int i) {
        this.id = i;
        this.first = editorState;
        this.second = obj;
        this.third = obj2;
    }

    /**
     * Here the second argument goes into third and the U.e0_2 value into second, the layout case 3
     * expects: Function1 first, String third.
     */
    public PanelActionThunk(Object obj, Object obj2, U.e0_2 mutableState, int i) {
        this.id = i;
        this.first = obj;
        this.third = obj2;
        this.second = mutableState;
    }
}

/*
 * Packs five captured values with a kind code so one class can stand in for two different
 * one-argument callbacks. Kind 0 forwards to EditorScreenKt.onTextChanged, and any other kind
 * forwards to PickerScreenKt.mediaGridItemsContent. Each field holds a different type depending on
 * kind, so whoever constructs it must pass objects that match the branch that kind selects.
 */
package com.zenrolia.studio.ui.editor;

import C.x_2;

import R2.c_2;

import T0.A_2;

import U.e0_2;

import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.ui.picker.PickerScreenKt;

public final class EditorCallbackAdapter implements c_2 {

    /**
     * Chooses the target in invoke; only 0 is special, and every other value takes the picker
     * branch.
     */
    public final int kind;

    public final Object clipOrItems;

    public final Object stateOrItems;

    public final Object contextOrHolder;

    public final Object holderOrPicker;

    public final Object titleOrCallback;

    public EditorCallbackAdapter(Object clipOrItems, Object stateOrItems, Object contextOrHolder, Object holderOrPicker, Object titleOrCallback, int kind) {
        this.kind = kind;
        this.clipOrItems = clipOrItems;
        this.stateOrItems = stateOrItems;
        this.contextOrHolder = contextOrHolder;
        this.holderOrPicker = holderOrPicker;
        this.titleOrCallback = titleOrCallback;
    }

    @Override
    public final Object invoke(Object arg0) {
        // The casts throw ClassCastException if the captured values don't match the chosen branch;
        // arg0 is the call's own argument and is always passed last.
        switch (kind) {
            case 0:
                return EditorScreenKt.onTextChanged(
                    (Clip) clipOrItems,
                    (EditorState) stateOrItems,
                    (e0_2) contextOrHolder,
                    (e0_2) holderOrPicker,
                    (String) titleOrCallback,
                    (A_2) arg0);
            default:
                return PickerScreenKt.mediaGridItemsContent(
                    (java.util.List) clipOrItems,
                    (java.util.List) stateOrItems,
                    (android.content.Context) contextOrHolder,
                    (c_2) holderOrPicker,
                    (c_2) titleOrCallback,
                    (x_2) arg0);
        }
    }
}

/*
 * Puts two one-argument callbacks behind one type. The constructor overload chosen fixes the
 * variant and stores its arguments into the shared first, second, context and state slots. Variant
 * 0 forwards a Float slider value to ComponentsKt, and variant 1 forwards a Map to the picker
 * screen's permissions-result handler.
 */
package com.zenrolia.studio.ui.common;

import U.a0_2;
import U.b0_2;
import U.e0_2;

import W2.b_2;

import android.content.Context;

import com.zenrolia.studio.ui.picker.PickerScreenKt;

import java.util.Map;

public final class ComponentPickerThunk implements R2.c_2 {
    public final int variant;
    public final Object first;
    public final Context context;
    public final Object second;
    public final e0_2 state;

    public ComponentPickerThunk(b_2 first, Context context, R2.c_2 second, a0_2 state) {
        this.variant = 0;
        this.first = first;
        this.context = context;
        this.second = second;
        this.state = state;
    }

    /**
     * Stores a b0_2 in the e0_2-typed state field, and invoke casts it back to b0_2 before use.
     */
    public ComponentPickerThunk(Context context, e0_2 first, e0_2 second, b0_2 state) {
        this.variant = 1;
        this.context = context;
        this.first = first;
        this.second = second;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.variant) {
            case 0:
                return ComponentsKt.onSliderValueChanged((b_2) this.first, this.context, (R2.c_2) this.second, (a0_2) this.state, ((Float) value).floatValue());
            default:
                return PickerScreenKt.onPermissionsResult(this.context, (e0_2) this.first, (e0_2) this.second, (b0_2) this.state, (Map) value);
        }
    }
}

/*
 * One-argument callback whose two untyped captures are cast according to kind. Kind 0 treats the
 * argument as a Float position and forwards it to seekVideo with an a0_2 and a MutableState. Any
 * other kind treats the argument as a LazyGridScope and fills it through albumGridContent with a
 * List and a Function1.
 */
package com.zenrolia.studio.ui.picker;

import androidx.compose.foundation.lazy.grid.LazyGridScope;
import androidx.compose.runtime.MutableState;

import U.a0_2;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** Seek handler of the video preview and album grid content. */
public final class PickerLayoutCallback implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public PickerLayoutCallback(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                {
                    float position = (Float) arg;
                    return PickerScreenKt.seekVideo((a0_2) first, (MutableState) second, position);
                }
            default:
                {
                    LazyGridScope scope = (LazyGridScope) arg;
                    return PickerScreenKt.albumGridContent((List) first, (Function1) second, scope);
                }
        }
    }
}

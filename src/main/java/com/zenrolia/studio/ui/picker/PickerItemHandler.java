/*
 * Routes a single value into the captured MutableState through a PickerScreenKt setter chosen by
 * kind: 0 calls setPreviewItem, 1 calls setTextValue, and anything else calls setSelectedMedia.
 */
package com.zenrolia.studio.ui.picker;

import androidx.compose.runtime.MutableState;

import com.zenrolia.studio.data.MediaItem;

import kotlin.jvm.functions.Function1;

/** Writes a value into a picker state; {@code kind} selects which setter runs. */
public final class PickerItemHandler implements Function1 {
    public final int kind;
    public final MutableState state;

    public PickerItemHandler(int kind, MutableState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                return PickerScreenKt.setPreviewItem(state, (MediaItem) arg);
            case 1:
                // Kind 1 is the only branch that takes a String; the other branches cast the
                // argument to MediaItem.
                return PickerScreenKt.setTextValue(state, (String) arg);
            default:
                return PickerScreenKt.setSelectedMedia(state, (MediaItem) arg);
        }
    }
}

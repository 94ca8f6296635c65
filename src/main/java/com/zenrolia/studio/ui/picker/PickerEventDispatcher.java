/*
 * Stateless key function for the picker's lazy items. Kind picks the PickerScreenKt key helper: 0
 * takes a D2.j, 1 an AudioItem, 2 a MediaItem, and any other value a Picked. Each list must use
 * the kind that matches its element type, or the cast throws.
 */
package com.zenrolia.studio.ui.picker;

import com.zenrolia.studio.data.AudioItem;
import com.zenrolia.studio.data.MediaItem;
import com.zenrolia.studio.ui.Picked;

import kotlin.jvm.functions.Function1;

/** Item key functions of the picker's lazy content. */
public final class PickerEventDispatcher implements Function1 {
    public final int kind;

    public PickerEventDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                return PickerScreenKt.albumKey((D2.j) arg);
            case 1:
                return PickerScreenKt.audioKey((AudioItem) arg);
            case 2:
                return PickerScreenKt.mediaKey((MediaItem) arg);
            default:
                return PickerScreenKt.pickedKey((Picked) arg);
        }
    }
}

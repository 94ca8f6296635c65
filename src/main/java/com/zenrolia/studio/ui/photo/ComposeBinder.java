/*
 * Holds one captured target object and an int flag and, as a Kotlin Function2, forwards them with
 * the incoming Composer and Integer to one of three composables chosen by id.
 */
package com.zenrolia.studio.ui.photo;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeBinder implements Function2 {
    public final int id;
    public final Object target;
    public final int changed;

    public ComposeBinder(int changed, int id, Object target) {
        this.id = id;
        this.target = target;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.id;
        Composer composer = (Composer) obj;
        // Both arguments are cast before the switch, so every id requires a Composer and a
        // non-null Integer. The target is cast inside each branch, to DraftMeta, Function1 or
        // String.
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return PhotoHomeKt.draftCardEntry((DraftMeta) this.target, this.changed, composer, intValue);
            case 1:
                return StickerPickerKt.recomposeStickerPicker((Function1) this.target, this.changed, composer, intValue);
            default:
                return TextStyleKt.drawLabel((String) this.target, this.changed, composer, intValue);
        }
    }
}

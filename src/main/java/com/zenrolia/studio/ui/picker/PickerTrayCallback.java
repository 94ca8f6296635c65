/*
 * Stateless indexed key function that passes the Integer index and the Picked item straight to
 * PickerScreenKt$Tray$1.itemKey.
 */
package com.zenrolia.studio.ui.picker;

import com.zenrolia.studio.ui.Picked;

import kotlin.jvm.functions.Function2;

/** Key function of the tray's indexed items. */
public final class PickerTrayCallback implements Function2 {
    @Override
    public final Object invoke(Object arg, Object arg1) {
        return PickerScreenKt$Tray$1.itemKey((Integer) arg, (Picked) arg1);
    }
}

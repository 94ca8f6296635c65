/*
 * Binds one LutRef to a selector and applies it to the WakeSettings passed in: selector 0 calls
 * applyLut, any other value calls addImportedLut, and both receive the captured LutRef and the
 * incoming settings.
 */
package com.zenrolia.studio.ui.settings;

import com.zenrolia.studio.data.LutRef;
import com.zenrolia.studio.data.WakeSettings;

public final class LutStorageAction implements kotlin.jvm.functions.Function1 {
    public final int selector;
    public final LutRef lut;

    public LutStorageAction(LutRef lutRef, int selector) {
        this.selector = selector;
        this.lut = lutRef;
    }

    @Override
    public final Object invoke(Object object) {
        int selector = this.selector;
        LutRef lut = this.lut;
        // The cast runs before the switch, so a non-WakeSettings argument fails for either
        // selector.
        WakeSettings settings = (WakeSettings) object;
        switch (selector) {
            case 0:
                return SettingsSectionsKt$StorageSection$4$1$1.applyLut(lut, settings);
            default:
                return SettingsSectionsKt$StorageSection$importLut$1$1$1.addImportedLut(lut, settings);
        }
    }
}

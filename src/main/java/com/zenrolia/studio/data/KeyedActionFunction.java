/*
 * Serves three bodies from one Function1 class. Each body receives the key stored at construction
 * as its first argument and the invoke argument, cast to the type that body needs, as its second.
 */
package com.zenrolia.studio.data;

import L0.w_2;

import R2.Function1;

import com.zenrolia.studio.ui.common.ComponentsKt;

/** Shared one-argument function bound to a string key; {@code index} selects which body runs. */
public final class KeyedActionFunction implements Function1 {
    public final int index;
    public final String key;

    public KeyedActionFunction(String str, int i) {
        this.index = i;
        this.key = str;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = index;
        String str = key;
        // Index 0 casts to WakeSettings and every other index to w_2, so an argument of the wrong
        // type throws ClassCastException; any index other than 0 or 1 runs the default.
        switch (i) {
            case 0:
                return SettingsStore.resetSection(str, (WakeSettings) obj);
            case 1:
                return ComponentsKt.setToolButtonSemantics(str, (w_2) obj);
            default:
                return ComponentsKt.setRoundIconSemantics(str, (w_2) obj);
        }
    }
}

/*
 * Binds a Context, an e0_2 holder and a selector so that a zero-argument callback either resets
 * all settings or loads sound credits, handing both captured values to the chosen helper.
 */
package com.zenrolia.studio.ui.settings;

import U.e0_2;

import android.content.Context;

import kotlin.jvm.functions.Function0;

// Merged actions on a context and a state holder, selected by index.
public final class ContextStateSupplier implements Function0 {
    /**
     * Only 0 is matched explicitly; every other value runs loadSoundCredits.
     */
    public final int opcode;
    public final Context context;
    public final e0_2 state;

    public ContextStateSupplier(Context context2, int i, e0_2 mutableState) {
        this.opcode = i;
        this.context = context2;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.opcode) {
            case 0:
                Context context2 = this.context;
                // The helpers take the holder first and the context second, the reverse of the
                // constructor's order.
                return SettingsSectionsKt$AdvancedSection$5.resetAllSettings(state, context2);
            default:
                Context context3 = this.context;
                return SettingsSectionsKt.loadSoundCredits(state, context3);
        }
    }
}

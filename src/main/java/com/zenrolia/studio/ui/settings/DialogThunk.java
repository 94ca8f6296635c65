/*
 * Turns a captured one-argument callback and a MutableState into a no-argument callback; invoke
 * hands both unchanged to the confirm method picked by selector, 0 going to
 * SettingsSectionsKt$PinDialog$1.confirmPin and any other value to
 * ThemesKt$AccentDialog$1.confirmAccent.
 */
package com.zenrolia.studio.ui.settings;

import androidx.compose.runtime.MutableState;

public final class DialogThunk implements kotlin.jvm.functions.Function0 {
    public final int selector;
    public final kotlin.jvm.functions.Function1 callback;
    public final MutableState state;

    public DialogThunk(kotlin.jvm.functions.Function1 function1, MutableState mutableState, int n) {
        this.selector = n;
        this.callback = function1;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return SettingsSectionsKt$PinDialog$1.confirmPin(this.callback, this.state);
            default:
                return ThemesKt$AccentDialog$1.confirmAccent(this.callback, this.state);
        }
    }
}

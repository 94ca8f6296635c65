/*
 * Binds one MutableState to a selector, and on each call casts the single argument and passes it
 * with that state to the matching static handler, returning the handler's result.
 */
package com.zenrolia.studio.ui.settings;

import androidx.compose.runtime.MutableState;

/** Routes a one-argument callback that updates {@link #state} to the body picked by {@link #selector}. */
public final class SettingsCallbackRouter implements kotlin.jvm.functions.Function1 {
    public final int selector;
    public final MutableState state;

    public SettingsCallbackRouter(int n, MutableState mutableState) {
        this.selector = n;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object object) {
        // Selectors 0 to 3 and 5 expect a String, 4 expects a text.KeyboardActionScope, and all
        // others expect an Integer. Only the default case passes the value first and the state
        // second, unlike every other case.
        switch (this.selector) {
            case 0:
                return SettingsSectionsKt$PinDialog$3.onPinChanged(this.state, (String) object);
            case 1:
                return SettingsSectionsKt$PinDialog$3.onConfirmationChanged(this.state, (String) object);
            case 2:
                return ThemesKt$ThemesGalleryScreen$8.onTextChanged(this.state, (String) object);
            case 3:
                return SettingsScreenKt.onSearchQueryChanged(this.state, (String) object);
            case 4:
                return SettingsScreenKt.onSearchAction(this.state, (text.KeyboardActionScope) object);
            case 5:
                return SettingsSectionsKt.onTextChanged(this.state, (String) object);
            default:
                return SettingsSectionsKt.onNumberChanged((Integer) object, this.state);
        }
    }
}

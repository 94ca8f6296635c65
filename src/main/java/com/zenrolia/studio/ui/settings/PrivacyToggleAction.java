/*
 * Captures a PrivacySettings, a MutableState and a fixed flag, and on each call forwards them to
 * SettingsSectionsKt$PrivacySection$1.onPrivacyToggled, captured flag first and the incoming
 * Boolean last.
 */
package com.zenrolia.studio.ui.settings;

import androidx.compose.runtime.MutableState;

import com.zenrolia.studio.data.PrivacySettings;

public final class PrivacyToggleAction implements kotlin.jvm.functions.Function1 {
    public final boolean enabled;
    public final PrivacySettings settings;
    public final MutableState state;

    public PrivacyToggleAction(PrivacySettings privacySettings, boolean enabled, MutableState mutableState) {
        this.enabled = enabled;
        this.settings = privacySettings;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object object) {
        // Unboxing a null argument here throws NullPointerException before the handler runs.
        boolean booleanValue = (Boolean) object;
        PrivacySettings settings = this.settings;
        MutableState state = this.state;
        return SettingsSectionsKt$PrivacySection$1.onPrivacyToggled(this.enabled, settings, state, booleanValue);
    }
}

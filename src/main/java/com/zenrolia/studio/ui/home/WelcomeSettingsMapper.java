/*
 * Holds two one-argument callbacks. Kind 0 returns withThemeMode applied to the stored ThemeMode
 * and the incoming WakeSettings. Any other kind passes the stored Function0 and the incoming Map
 * to onMediaPermissionsResult.
 */
package com.zenrolia.studio.ui.home;

import R2.Function1;

import com.zenrolia.studio.data.WakeSettings;
import com.zenrolia.studio.ui.theme.ThemeMode;

import java.util.Map;

import R2.Function0;

/** Shared one-argument lambda; {@code kind} selects which body runs. */
public final class WelcomeSettingsMapper implements Function1 {
    public final int kind;
    /**
     * Despite its name, this holds a ThemeMode for kind 0 and a Function0 otherwise.
     */
    public final Object state;

    public WelcomeSettingsMapper(Object state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object arg) {
        int kind = this.kind;
        Object state = this.state;
        switch (kind) {
            case 0:
                return TabsKt$HomeTab$1$1$2$1$1$3.withThemeMode((ThemeMode) state, (WakeSettings) arg);
            default:
                return WelcomeKt.onMediaPermissionsResult((Function0) state, (Map) arg);
        }
    }
}

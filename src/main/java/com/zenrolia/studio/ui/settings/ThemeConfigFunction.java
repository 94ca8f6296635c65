/*
 * Binds a ThemeConfig and a selector so that one Function1 class can either select a color source
 * for that config or apply the config to a WakeSettings argument.
 */
package com.zenrolia.studio.ui.settings;

import com.zenrolia.studio.data.WakeSettings;
import com.zenrolia.studio.ui.theme.ColorSource;
import com.zenrolia.studio.ui.theme.ThemeConfig;

import kotlin.jvm.functions.Function1;

// Merged theme lambdas, selected by index.
public final class ThemeConfigFunction implements Function1 {
    public final int opcode;
    /**
     * Passed as the first argument to both helpers.
     */
    public final ThemeConfig config;

    public ThemeConfigFunction(ThemeConfig themeConfig, int i) {
        this.opcode = i;
        this.config = themeConfig;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.opcode;
        ThemeConfig themeConfig = this.config;
        switch (i) {
            case 0:
                return SettingsSectionsKt$AppearanceSection$1.selectColorSource(themeConfig, (ColorSource) obj);
            // Any selector other than 0 applies the theme, and the argument must then be a
            // WakeSettings.
            default:
                return ThemesKt.applyThemeToSettings(themeConfig, (WakeSettings) obj);
        }
    }
}

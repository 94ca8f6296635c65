/*
 * Maps a selector fixed at construction onto one of twenty-eight static targets spread over the
 * timeline section, the theme gallery, the settings screen and its sections. Each call casts the
 * single argument to the type the target takes and returns the target's result unchanged. The
 * fifteen consecutive selectors 6 to 20 all take a WakeSettings and each pass it to a distinct
 * apply method on SettingsScreenKt.
 */
package com.zenrolia.studio.ui.settings;

import com.zenrolia.studio.data.TextFont;
import com.zenrolia.studio.data.WakeSettings;
import com.zenrolia.studio.data.WaveStyle;

/** Routes a one-argument callback of the settings screen to the body picked by {@link #selector}. */
public final class SettingsValueRouter implements kotlin.jvm.functions.Function1 {
    /**
     * Values 0 to 26 select their own case; 27 and every other value, negatives included, select
     * fontLabel.
     */
    public final int selector;

    public SettingsValueRouter(int n) {
        this.selector = n;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.selector) {
            case 0:
                return SettingsSectionsKt$TimelineSection$2.onWaveStyleSelected((WaveStyle) object);
            case 1:
                return SettingsSectionsKt$TimelineSection$2.onToggled((Boolean) object);
            case 2:
                // Selectors 2 and 3 take grid arguments, an ItemSpanScope and a ThemeOption,
                // rather than a settings value, and anything else throws ClassCastException.
                return ThemesKt$ThemesGalleryScreen$2$2.fullLineSpan((lazy.ItemSpanScope) object);
            case 3:
                return ThemesKt$ThemesGalleryScreen$2$2.themeKey((ThemeOption) object);
            case 4:
                // Selector 4 is the only route to AutoBackup; like 6 to 20, it receives the whole
                // WakeSettings object.
                return AutoBackup.applyBackup((WakeSettings) object);
            case 5:
                return SettingsScreenKt.sectionKey((SectionDef) object);
            case 6:
                return SettingsScreenKt.applyFirstChange((WakeSettings) object);
            case 7:
                return SettingsScreenKt.applySecondChange((WakeSettings) object);
            case 8:
                return SettingsScreenKt.applyThirdChange((WakeSettings) object);
            case 9:
                return SettingsScreenKt.applyFourthChange((WakeSettings) object);
            case 10:
                return SettingsScreenKt.applyFifthChange((WakeSettings) object);
            case 11:
                return SettingsScreenKt.applySixthChange((WakeSettings) object);
            case 12:
                return SettingsScreenKt.applySeventhChange((WakeSettings) object);
            case 13:
                return SettingsScreenKt.applyEighthChange((WakeSettings) object);
            case 14:
                return SettingsScreenKt.applyNinthChange((WakeSettings) object);
            case 15:
                return SettingsScreenKt.applyTenthChange((WakeSettings) object);
            case 16:
                return SettingsScreenKt.applyEleventhChange((WakeSettings) object);
            case 17:
                return SettingsScreenKt.applyTwelfthChange((WakeSettings) object);
            case 18:
                return SettingsScreenKt.applyThirteenthChange((WakeSettings) object);
            case 19:
                return SettingsScreenKt.applyFourteenthChange((WakeSettings) object);
            case 20:
                return SettingsScreenKt.applyFifteenthChange((WakeSettings) object);
            case 21:
                // From 21 on, the targets are top-level functions of SettingsSectionsKt: 21 takes
                // a String, 22 to 26 take a Boolean, and the default takes a TextFont.
                return SettingsSectionsKt.onTextSubmitted((String) object);
            case 22:
                return SettingsSectionsKt.onFirstToggled((Boolean) object);
            case 23:
                return SettingsSectionsKt.onSecondToggled((Boolean) object);
            case 24:
                return SettingsSectionsKt.onThirdToggled((Boolean) object);
            case 25:
                return SettingsSectionsKt.onFourthToggled((Boolean) object);
            case 26:
                return SettingsSectionsKt.onFifthToggled((Boolean) object);
            default:
                return SettingsSectionsKt.fontLabel((TextFont) object);
        }
    }
}

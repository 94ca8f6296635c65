/*
 * Gives eight no-argument click targets a single callback type: the selector fixed in the
 * constructor picks which static method invoke calls, and that method's return value is passed
 * back.
 */
package com.zenrolia.studio.ui.settings;

/** Routes a no-argument callback to the body picked by {@link #selector}. */
public final class NoArgSectionRouter implements kotlin.jvm.functions.Function0 {
    public final int selector;

    public NoArgSectionRouter(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return ComposableSingletons$SettingsScreenKt$5.noOp();
            case 1:
                return ComposableSingletons$ThemesKt$14.noOp();
            case 2:
                return SettingsSectionsKt$AppearanceSection$1.onClick();
            case 3:
                return SettingsSectionsKt$EditorSection$4.onClick();
            case 4:
                return SettingsScreenKt.onFirstClick();
            case 5:
                return SettingsScreenKt.onSecondClick();
            case 6:
                return SettingsScreenKt.onThirdClick();
            // Selector 7 and every other unlisted value, negatives included, call
            // SettingsSectionsKt.onClick.
            default:
                return SettingsSectionsKt.onClick();
        }
    }
}

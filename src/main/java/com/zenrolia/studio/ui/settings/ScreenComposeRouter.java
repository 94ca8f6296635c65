/*
 * Lets the screen and each settings section be run again through one two-argument callback. invoke
 * receives a Composer and an Integer, and passes the captured int value, the composer and that
 * integer to the restart method the selector picks, returning its result. Selector 0 reruns the
 * screen, 1 to 16 rerun the numbered sections, and any other value reruns the themes screen.
 */
package com.zenrolia.studio.ui.settings;

import androidx.compose.runtime.Composer;

/** Re-runs the composable picked by {@link #selector} with the given composer and change flags. */
public final class ScreenComposeRouter implements functions.TwoArgFunction {
    public final int selector;
    public final int value;

    /**
     * Parameters are stored crosswise, the first becoming value and the second becoming selector,
     * so new ScreenComposeRouter(5, 2) calls restartSecondSection(5, composer, flags).
     */
    public ScreenComposeRouter(int n, int n2) {
        this.selector = n2;
        this.value = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int selector = this.selector;
        Composer composer = (Composer) object;
        // The composer is cast first, so a non-Composer fails before the Integer is unboxed; a
        // null second argument throws NullPointerException.
        int intValue = (Integer) object2;
        int value = this.value;
        switch (selector) {
            case 0:
                return SettingsScreenKt.restartScreen(value, composer, intValue);
            case 1:
                return SettingsSectionsKt.restartFirstSection(value, composer, intValue);
            case 2:
                return SettingsSectionsKt.restartSecondSection(value, composer, intValue);
            case 3:
                return SettingsSectionsKt.restartThirdSection(value, composer, intValue);
            case 4:
                return SettingsSectionsKt.restartFourthSection(value, composer, intValue);
            case 5:
                return SettingsSectionsKt.restartFifthSection(value, composer, intValue);
            case 6:
                return SettingsSectionsKt.restartSixthSection(value, composer, intValue);
            case 7:
                return SettingsSectionsKt.restartSeventhSection(value, composer, intValue);
            case 8:
                return SettingsSectionsKt.restartEighthSection(value, composer, intValue);
            case 9:
                return SettingsSectionsKt.restartNinthSection(value, composer, intValue);
            case 10:
                return SettingsSectionsKt.restartTenthSection(value, composer, intValue);
            case 11:
                return SettingsSectionsKt.restartEleventhSection(value, composer, intValue);
            case 12:
                return SettingsSectionsKt.restartTwelfthSection(value, composer, intValue);
            case 13:
                return SettingsSectionsKt.restartThirteenthSection(value, composer, intValue);
            case 14:
                return SettingsSectionsKt.restartFourteenthSection(value, composer, intValue);
            case 15:
                return SettingsSectionsKt.restartFifteenthSection(value, composer, intValue);
            case 16:
                return SettingsSectionsKt.restartSixteenthSection(value, composer, intValue);
            // Selector 17 and any unlisted value, negatives included, rerun the themes screen.
            default:
                return ThemesKt.restartThemes(value, composer, intValue);
        }
    }
}

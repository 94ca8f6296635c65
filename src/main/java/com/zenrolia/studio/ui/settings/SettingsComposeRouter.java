/*
 * Reruns one of three label composables, passing a captured String and int ahead of the Composer
 * and Integer that invoke receives; selectors 0 and 1 pick the first two and any other value picks
 * the third.
 */
package com.zenrolia.studio.ui.settings;

import androidx.compose.runtime.Composer;

public final class SettingsComposeRouter implements functions.TwoArgFunction {
    public final int selector;
    public final String label;
    public final int value;

    /**
     * n becomes value and n2 becomes selector, so (3, 1, s) calls restartSecondLabel(s, 3, ...).
     */
    public SettingsComposeRouter(int n, int n2, String string2) {
        this.selector = n2;
        this.label = string2;
        this.value = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int selector = this.selector;
        Composer composer = (Composer) object;
        int intValue = (Integer) object2;
        switch (selector) {
            case 0:
                return SettingsScreenKt.restartFirstLabel(this.label, this.value, composer, intValue);
            case 1:
                return SettingsScreenKt.restartSecondLabel(this.label, this.value, composer, intValue);
            default:
                return SettingsScreenKt.restartThirdLabel(this.label, this.value, composer, intValue);
        }
    }
}

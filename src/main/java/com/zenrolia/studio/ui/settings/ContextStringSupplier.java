/*
 * Binds a Context and a String to one of three SettingsScreenKt actions run with no arguments:
 * selectors 0 and 1 choose the first two and every other value chooses the third.
 */
package com.zenrolia.studio.ui.settings;

import android.content.Context;

public final class ContextStringSupplier implements kotlin.jvm.functions.Function0 {
    public final int selector;
    public final Context context;
    public final String text;

    /**
     * The selector is the last constructor parameter, after the context and the text.
     */
    public ContextStringSupplier(Context context, String string2, int n) {
        this.selector = n;
        this.context = context;
        this.text = string2;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return SettingsScreenKt.runFirstAction(this.context, this.text);
            case 1:
                return SettingsScreenKt.runSecondAction(this.context, this.text);
            default:
                return SettingsScreenKt.runThirdAction(this.context, this.text);
        }
    }
}

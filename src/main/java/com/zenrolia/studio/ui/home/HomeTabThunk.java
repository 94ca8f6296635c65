/*
 * Binds one MutableState to one of four no-argument helpers: opening or closing the theme menu,
 * opening the themes gallery, or dismissing the custom ratio dialog.
 */
package com.zenrolia.studio.ui.home;

import U.MutableState;

import R2.Function0;

/** Shared no-argument lambda; {@code kind} selects which body runs. */
public final class HomeTabThunk implements Function0 {
    public final int kind;
    public final MutableState state;

    /**
     * kind comes first, then the state that every helper receives.
     */
    public HomeTabThunk(int kind, MutableState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        MutableState state = this.state;
        switch (kind) {
            case 0:
                return TabsKt$HomeTab$1$1$2.openThemeMenu(state);
            case 1:
                return TabsKt$HomeTab$1$1$2.closeThemeMenu(state);
            case 2:
                return TabsKt$HomeTab$1$1$2$1$1$3.openThemesGallery(state);
            // Kind 3 and any other unmatched value reach dismissCustomRatioDialog.
            default:
                return TabsKt.dismissCustomRatioDialog(state);
        }
    }
}

/*
 * Runs one of three home-screen actions from two untyped stored values. Kind 0 passes a Function1
 * and a Format to selectFormat. Kind 1 passes a ThemeMode and a MutableState to selectTheme. Any
 * other kind calls startNewProject with a Context and WakeSettings.
 */
package com.zenrolia.studio.ui.home;

import R2.Function0;

import R2.Function1;

import U.MutableState;

import android.content.Context;

import com.zenrolia.studio.data.Format;
import com.zenrolia.studio.data.WakeSettings;
import com.zenrolia.studio.ui.theme.ThemeMode;

/** Shared no-argument lambda; {@code kind} selects which body runs. */
public final class HeroCardThunk implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Unlike most of the other thunks here, kind sits between the two values in the parameter
     * list.
     */
    public HeroCardThunk(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return TabsKt$HeroCard$1$2.selectFormat((Function1) first, (Format) second);
            case 1:
                return TabsKt$HomeTab$1$1$2$1$1$3.selectTheme((ThemeMode) first, (MutableState) second);
            default:
                return TabsKt$HomeTab$1$1$4.startNewProject((Context) first, (WakeSettings) second);
        }
    }
}

/*
 * Runs a dialog composable with the stored first and second functions and the index, adding the
 * composer and changed flags given at call time. Kind 0 calls callCustomRatioDialog in TabsKt. Any
 * other kind calls composeChooseProjectDialog in TemplatesTabKt.
 */
package com.zenrolia.studio.ui.home;

import R2.Function0;

import R2.Function2;

import U.Composer;

import com.zenrolia.studio.ui.templates.TemplatesTabKt;

/** Shared composable restart lambda; {@code kind} selects which body runs. */
public final class HomeTabSlotInvoker implements Function2 {
    public final int kind;
    public final Function0 first;
    public final Function2 second;
    public final int index;

    /**
     * index is passed unchanged to both targets, just ahead of the composer and changed arguments.
     */
    public HomeTabSlotInvoker(Function0 first, Function2 second, int index, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int kind = this.kind;
        Composer composer = (Composer) composerObj;
        // Unboxing cast: the second argument must be a non-null Integer, or invoke throws.
        int changed = (Integer) changedObj;
        switch (kind) {
            case 0:
                {
                    Function2 second = this.second;
                    int index = this.index;
                    return TabsKt.callCustomRatioDialog(first, second, index, composer, changed);
                }
            default:
                {
                    Function2 second = this.second;
                    int index = this.index;
                    return TemplatesTabKt.composeChooseProjectDialog(first, second, index, composer, changed);
                }
        }
    }
}

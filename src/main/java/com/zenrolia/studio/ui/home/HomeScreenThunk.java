/*
 * Holds nothing but kind. Kind 0 opens the projects tab and any other kind completes the welcome
 * flow, so instances with equal kind are interchangeable.
 */
package com.zenrolia.studio.ui.home;

import R2.Function0;

/** Shared no-argument lambda; {@code kind} selects which body runs. */
public final class HomeScreenThunk implements Function0 {
    public final int kind;

    public HomeScreenThunk(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return TabsKt$HomeTab$1$1$9.openProjectsTab();
            default:
                return WelcomeKt.completeWelcome();
        }
    }
}

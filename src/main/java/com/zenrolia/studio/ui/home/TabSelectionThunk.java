/*
 * Turns one stored value into a no-argument action. Kind 0 launches it as a QuickTool, kind 1
 * selects it as a Tab, and any other kind requests media permissions with it as an i_2 value.
 */
package com.zenrolia.studio.ui.home;

import com.zenrolia.studio.data.QuickTool;
import com.zenrolia.studio.ui.Tab;

import c.i_2;

import R2.Function0;

/** Shared no-argument lambda; {@code kind} selects which body runs. */
public final class TabSelectionThunk implements Function0 {
    public final int kind;
    /**
     * Typed only when invoke runs, so a subject of the wrong type for its kind fails there rather
     * than at construction.
     */
    public final Object subject;

    public TabSelectionThunk(Object subject, int kind) {
        this.kind = kind;
        this.subject = subject;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object subject = this.subject;
        switch (kind) {
            case 0:
                return TabsKt$HomeTab$1$1$6.launchQuickTool((QuickTool) subject);
            case 1:
                return TabsKt$TabsScreen$1$1.selectTab((Tab) subject);
            default:
                return WelcomeKt.requestMediaPermissions((i_2) subject);
        }
    }
}

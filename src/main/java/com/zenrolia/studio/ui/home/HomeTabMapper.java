/*
 * Gathers ten one-argument functions for the tabs and welcome screens, chosen by kind alone with
 * nothing stored. Kind 0 builds a content transform from a k value, and kinds 1 and 8 derive keys
 * from a Tab and a ProjectMeta. Kinds 2 through 7 compute row spans from a p_2 value for different
 * row types. Any other kind calls markOnboarded on WakeSettings.
 */
package com.zenrolia.studio.ui.home;

import C.p_2;

import R2.Function1;

import com.zenrolia.studio.data.ProjectMeta;
import com.zenrolia.studio.data.WakeSettings;
import com.zenrolia.studio.ui.Tab;

import t.k;

/** Shared one-argument lambda; {@code kind} selects which body runs. */
public final class HomeTabMapper implements Function1 {
    public final int kind;

    public HomeTabMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                return TabsKt$TabsScreen$3.contentTransform((k) arg);
            case 1:
                return TabsKt$TabsScreen$3.tabKey((Tab) arg);
            case 2:
                return TabsKt.headerRowSpan((p_2) arg);
            case 3:
                return TabsKt.heroRowSpan((p_2) arg);
            case 4:
                return TabsKt.tileRowSpan((p_2) arg);
            case 5:
                return TabsKt.cardRowSpan((p_2) arg);
            case 6:
                return TabsKt.fullRowSpan((p_2) arg);
            case 7:
                return TabsKt.footerRowSpan((p_2) arg);
            case 8:
                return TabsKt.projectKey((ProjectMeta) arg);
            // Kind 9 and every unmatched value call markOnboarded, so the argument must then be a
            // WakeSettings.
            default:
                return WelcomeKt.markOnboarded((WakeSettings) arg);
        }
    }
}

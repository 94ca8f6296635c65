/*
 * Puts five composable call sites behind one two-argument function. The stored state and index are
 * sent together with the composer and changed flags that arrive at call time, and kind picks the
 * target. Kinds 0 and 1 go to the exports list functions, 2 to the home tab, 3 to the projects
 * tab, and every other value to the projects sheet.
 */
package com.zenrolia.studio.ui.exports;

import R.e3_2;

import R2.Function2;

import U.Composer;

import com.zenrolia.studio.ui.home.TabsKt;
import com.zenrolia.studio.ui.projects.ProjectsTabKt;

/** Shared composable restart lambda; {@code kind} selects which body runs. */
public final class ExportsActionInvoker implements Function2 {
    public final int kind;
    public final e3_2 state;
    public final int index;

    public ExportsActionInvoker(e3_2 state, int index, int kind) {
        this.kind = kind;
        this.state = state;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int kind = this.kind;
        Composer composer = (Composer) composerObj;
        // The second argument must be a non-null Integer; any other value fails this unboxing cast
        // with an exception.
        int changed = (Integer) changedObj;
        switch (kind) {
            case 0:
                return ExportsListKt.recomposeExportsList(state, index, composer, changed);
            case 1:
                return ExportsListKt.rebuildExportsList(state, index, composer, changed);
            case 2:
                return TabsKt.callHomeTab(state, index, composer, changed);
            case 3:
                return ProjectsTabKt.callProjectsTab(state, index, composer, changed);
            // Kind 4 and any out-of-range value both reach callProjectsSheet.
            default:
                return ProjectsTabKt.callProjectsSheet(state, index, composer, changed);
        }
    }
}

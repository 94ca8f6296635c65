/*
 * No-argument action on one captured MutableState, with thirteen kinds. They map to the open and
 * close helpers for the menu, coach, sort menu, search and delete dialog, plus clearSelection and
 * toggleTrash.
 */
package com.zenrolia.studio.ui.projects;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

/** No-argument actions on a single projects-tab state. */
public final class ProjectTabSupplier implements Function0 {
    /**
     * The listed range is 0 to 12; 12, any larger value and any negative value all fall through to
     * toggleTrash.
     */
    public final int kind;
    public final MutableState state;

    public ProjectTabSupplier(int kind, MutableState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ProjectsTabKt$ProjectsList$4$3$1$6.closeMenu(state);
            case 1:
                return ProjectsTabKt$ProjectsTab$1$1.showCoach(state);
            case 2:
                return ProjectsTabKt$ProjectsTab$1$1.dismissCoach(state);
            case 3:
                // Kinds 3 and 4 call into ProjectCardKt, while the rest call ProjectsTabKt or its
                // nested classes.
                return ProjectCardKt.openMenu(state);
            case 4:
                return ProjectCardKt.dismissMenu(state);
            case 5:
                return ProjectsTabKt.openSortMenu(state);
            case 6:
                return ProjectsTabKt.closeSortMenu(state);
            case 7:
                return ProjectsTabKt.openSearch(state);
            case 8:
                return ProjectsTabKt.closeSearch(state);
            case 9:
                return ProjectsTabKt.clearSelection(state);
            case 10:
                return ProjectsTabKt.openDeleteDialog(state);
            case 11:
                return ProjectsTabKt.closeDeleteDialog(state);
            default:
                return ProjectsTabKt.toggleTrash(state);
        }
    }
}

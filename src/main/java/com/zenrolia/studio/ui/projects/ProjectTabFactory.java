/*
 * Stateless zero-argument factory. Kind 0 returns the result of noAction, and kinds 1 to 4 return
 * the results of initialMenuState, initialSortState, initialSearchState and initialSelectionState.
 * Any other value returns initialTrashState, so the default branch also catches out-of-range
 * kinds.
 */
package com.zenrolia.studio.ui.projects;

import kotlin.jvm.functions.Function0;

/** Projects-tab callbacks and initializers without captures. */
public final class ProjectTabFactory implements Function0 {
    public final int kind;

    public ProjectTabFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ProjectsTabKt$ProjectsList$4$3$1$6.noAction();
            case 1:
                return ProjectCardKt.initialMenuState();
            case 2:
                return ProjectsTabKt.initialSortState();
            case 3:
                return ProjectsTabKt.initialSearchState();
            case 4:
                return ProjectsTabKt.initialSelectionState();
            default:
                return ProjectsTabKt.initialTrashState();
        }
    }
}

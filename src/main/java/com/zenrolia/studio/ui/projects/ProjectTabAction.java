/*
 * Reads one capture in two ways. Kind 0 treats it as a String and returns the result of labelFor.
 * Any other kind treats it as a c.i_2 and calls launchCoverPicker.
 */
package com.zenrolia.studio.ui.projects;

import kotlin.jvm.functions.Function0;

/** Label lookup and cover picker launch of the projects tab. */
public final class ProjectTabAction implements Function0 {
    public final int kind;
    public final Object captured;

    public ProjectTabAction(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ProjectsTabKt.labelFor((String) captured);
            default:
                return ProjectsTabKt.launchCoverPicker((c.i_2) captured);
        }
    }
}

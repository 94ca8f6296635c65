/*
 * Recompose callback of the project card. It always calls recomposeCard with the captured selected
 * flag and changed value, plus the Composer and Integer flags it receives on each call.
 */
package com.zenrolia.studio.ui.projects;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** Recompose callback of the project card. */
public final class ProjectCardContent implements Function2 {
    public final boolean selected;
    public final int changed;

    public ProjectCardContent(int changed, boolean selected) {
        this.selected = selected;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object arg, Object arg1) {
        Composer composer = (Composer) arg;
        int flags = (Integer) arg1;
        return ProjectCardKt.recomposeCard(selected, changed, composer, flags);
    }
}

/*
 * Text-change handler that casts its argument to String before the switch. It then writes the text
 * through updateName for kind 0 or updateQuery for any other kind, always into the same captured
 * state.
 */
package com.zenrolia.studio.ui.projects;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

/** Text input handlers that write into a state. */
public final class ProjectNameCallback implements Function1 {
    public final int kind;
    public final MutableState state;

    public ProjectNameCallback(int kind, MutableState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object arg) {
        String text = (String) arg;
        switch (kind) {
            case 0:
                return ProjectCardKt$RenameDialog$4.updateName(state, text);
            default:
                return ProjectsTabKt.updateQuery(state, text);
        }
    }
}

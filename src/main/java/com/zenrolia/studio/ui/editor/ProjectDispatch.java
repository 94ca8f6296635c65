/*
 * Wraps a kind code and a captured Project; each invoke receives the other Project or WakeSettings
 * as obj and forwards both to a helper.
 */
package com.zenrolia.studio.ui.editor;

import com.zenrolia.studio.data.Project;
import com.zenrolia.studio.data.WakeSettings;

// Applies one of several project-based transforms, chosen by kind.
public final class ProjectDispatch implements R2.c_2 {
    public final int kind;
    public final Project project;

    public ProjectDispatch(int kind, Project project) {
        this.kind = kind;
        this.project = project;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Project project = this.project;
        switch (i) {
            case 0:
                return EditorState$insertTemplate$1.keepFirst(project, (Project) obj);
            // Every kind except 0 lands here, negatives included, so obj must then be a
            // WakeSettings or the cast throws.
            default:
                return EditorState.withProjectId(project, (WakeSettings) obj);
        }
    }
}

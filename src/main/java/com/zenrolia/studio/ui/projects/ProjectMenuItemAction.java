/*
 * Pairs a callback with the project it acts on. When invoked, it hands both to exportProject for
 * kind 0 or to showDetails for any other kind.
 */
package com.zenrolia.studio.ui.projects;

import com.zenrolia.studio.data.ProjectMeta;

import kotlin.jvm.functions.Function0;

/** Project menu entries that run a callback for a project. */
public final class ProjectMenuItemAction implements Function0 {
    /**
     * Only 0 is tested, so every other value selects showDetails.
     */
    public final int kind;
    public final Function0 action;
    public final ProjectMeta project;

    public ProjectMenuItemAction(Function0 action, ProjectMeta project, int kind) {
        this.kind = kind;
        this.action = action;
        this.project = project;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ProjectCardKt$ProjectMenu$1$1.exportProject(action, project);
            default:
                return ProjectCardKt$ProjectMenu$1$1.showDetails(action, project);
        }
    }
}

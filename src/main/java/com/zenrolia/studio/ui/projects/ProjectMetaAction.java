/*
 * Binds one project to a no-argument action: kind 0 calls duplicateProject, 1 calls
 * restoreProject, and any other value calls deleteForever. Because deleteForever is the default,
 * an out-of-range kind runs that branch.
 */
package com.zenrolia.studio.ui.projects;

import com.zenrolia.studio.data.ProjectMeta;

import kotlin.jvm.functions.Function0;

/** Actions on a single project from the menu and trash list. */
public final class ProjectMetaAction implements Function0 {
    public final int kind;
    public final ProjectMeta project;

    public ProjectMetaAction(ProjectMeta project, int kind) {
        this.kind = kind;
        this.project = project;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ProjectCardKt$ProjectMenu$1$1.duplicateProject(project);
            case 1:
                return ProjectsTabKt$ProjectsList$4$3$1$6.restoreProject(project);
            default:
                return ProjectsTabKt$ProjectsList$4$3$1$6.deleteForever(project);
        }
    }
}

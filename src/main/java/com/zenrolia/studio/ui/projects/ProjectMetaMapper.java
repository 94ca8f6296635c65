/*
 * Stateless function for the projects grid, chosen by kind. Kinds 0 and 2 map a ProjectMeta to a
 * key through projectKey or projectItemKey. Kind 1 and the default map a C.p_2 through headerSpan
 * or footerSpan.
 */
package com.zenrolia.studio.ui.projects;

import com.zenrolia.studio.data.ProjectMeta;

import kotlin.jvm.functions.Function1;

/** Key and span functions of the projects grid. */
public final class ProjectMetaMapper implements Function1 {
    public final int kind;

    public ProjectMetaMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                return ProjectCardKt.projectKey((ProjectMeta) arg);
            case 1:
                return ProjectsTabKt.headerSpan((C.p_2) arg);
            case 2:
                return ProjectsTabKt.projectItemKey((ProjectMeta) arg);
            default:
                return ProjectsTabKt.footerSpan((C.p_2) arg);
        }
    }
}

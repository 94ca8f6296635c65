/*
 * Works like the plain menu entries but also captures a Context. Kind 0 passes the callback,
 * context and project to changeCover, and any other kind passes the same three to deleteProject.
 */
package com.zenrolia.studio.ui.projects;

import android.content.Context;

import com.zenrolia.studio.data.ProjectMeta;

import kotlin.jvm.functions.Function0;

/** Project menu entries that also need a context. */
public final class ProjectMenuDeleteAction implements Function0 {
    public final int kind;
    public final Function0 action;
    public final Context context;
    public final ProjectMeta project;

    public ProjectMenuDeleteAction(Function0 action, Context context, ProjectMeta project, int kind) {
        this.kind = kind;
        this.action = action;
        this.context = context;
        this.project = project;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ProjectCardKt$ProjectMenu$1$1.changeCover(action, context, project);
            // Any kind but 0 reaches deleteProject, so a wrong kind value here selects deletion.
            default:
                return ProjectCardKt$ProjectMenu$1$1.deleteProject(action, context, project);
        }
    }
}

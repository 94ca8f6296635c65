/*
 * Shares one captured object between two unrelated callbacks. Kind 0 treats it as a ProjectMeta
 * and passes the String argument to renameTo. Any other kind treats it as a String id and passes
 * the Project argument to hasId.
 */
package com.zenrolia.studio.ui.projects;

import com.zenrolia.studio.data.Project;
import com.zenrolia.studio.data.ProjectMeta;

import kotlin.jvm.functions.Function1;

/** Rename callback and project id match of the project card. */
public final class ProjectCardCallback implements Function1 {
    public final int kind;
    public final Object captured;

    public ProjectCardCallback(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                return ProjectCardKt.renameTo((ProjectMeta) captured, (String) arg);
            default:
                return ProjectCardKt.hasId((String) captured, (Project) arg);
        }
    }
}

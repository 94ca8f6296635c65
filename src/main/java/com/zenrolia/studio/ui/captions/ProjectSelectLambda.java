/*
 * Puts two project update functions behind one Function1. Kind 0 calls applyCaptions with the
 * bound project and the incoming one; any other kind calls withSavedCaptions.
 */
package com.zenrolia.studio.ui.captions;

import R2.Function1;

import com.zenrolia.studio.data.Project;

/** Project update lambda; {@code kind} selects which body runs. */
public final class ProjectSelectLambda implements Function1 {
    public final int kind;
    public final Project project;
    public ProjectSelectLambda(int kind, Project project) {
        this.kind = kind;
        this.project = project;
    }
    @Override
    public final Object invoke(Object p0) {
        // The argument is cast to Project, so an argument of another type fails with
        // ClassCastException at call time.
        switch (kind) {
            case 0:
                return CaptionsScreenKt$CaptionsScreen$4$1$1.applyCaptions(project, (Project) p0);
            default:
                return CaptionsScreenKt.withSavedCaptions(project, (Project) p0);
        }
    }
}

/*
 * Carries the inputs of buildCaptionList and runs it when invoked with a single argument, which is
 * cast to B.y.
 */
package com.zenrolia.studio.ui.captions;

import R2.Function1;
import R2.Function2;

import U.Z0_2;

import com.zenrolia.studio.data.Project;
import com.zenrolia.studio.engine.PreviewEngine;

public final class ProjectRefreshLambda implements Function1 {
    public ProjectRefreshLambda(Project project, boolean z, int i,
                                              PreviewEngine engine, Z0_2 state, Function2 content,
                                              Function1 onChange) {
        this.project = project;
        // The boolean z and int i are stored as enabled and index.
        this.enabled = z;
        this.index = i;
        this.engine = engine;
        this.state = state;
        this.content = content;
        this.onChange = onChange;
    }

    @Override // R2.Function1
    public final Object invoke(Object info) {
        // Captured values go in constructor order, followed by the argument. Because the argument
        // is cast to B.y, any other type throws ClassCastException.
        return CaptionsScreenKt.buildCaptionList(project, enabled, index, engine, state, content, onChange, (B.y)info);
    }

    public final Project project;
    public final boolean enabled;
    public final int index;
    public final Function1 onChange;
    public final PreviewEngine engine;
    public final Z0_2 state;
    public final Function2 content;
}

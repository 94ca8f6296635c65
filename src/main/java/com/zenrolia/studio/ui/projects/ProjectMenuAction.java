/*
 * Zero-argument action over two captures that are cast by kind. Kind 0 uses two Function0 values
 * for dismissThen, 1 a Function0 and a MutableState for closeMenuThen, 2 a ProjectMeta and a
 * String for confirmRename, and any other kind a String path and a Context for openFile.
 */
package com.zenrolia.studio.ui.projects;

import androidx.compose.runtime.MutableState;

import android.content.Context;

import com.zenrolia.studio.data.ProjectMeta;

import kotlin.jvm.functions.Function0;

/** Project menu and card actions with two captured values. */
public final class ProjectMenuAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ProjectMenuAction(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ProjectCardKt$ProjectMenu$1$1.dismissThen((Function0) first, (Function0) second);
            case 1:
                return ProjectCardKt$ProjectMenu$1$1.closeMenuThen((Function0) first, (MutableState) second);
            case 2:
                return ProjectCardKt.confirmRename((ProjectMeta) first, (String) second);
            default:
                {
                    // The path is stored in first and the Context in second, the reverse of the
                    // order in which openFile takes them.
                    String path = (String) first;
                    return ProjectCardKt.openFile((Context) second, path);
                }
        }
    }
}

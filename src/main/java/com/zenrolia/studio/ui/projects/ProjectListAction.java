/*
 * One-argument callback over two captures whose types depend on kind. Kind 0 expects a Context and
 * a String and sends the List argument to persistCovers. Any other kind expects a CoroutineScope
 * and an e3_2 and sends the ProjectMeta argument to showProjectMessage. A capture of the wrong
 * type fails with ClassCastException only when invoked, not when constructed.
 */
package com.zenrolia.studio.ui.projects;

import R.e3_2;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import com.zenrolia.studio.data.ProjectMeta;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** Cover persistence and project message callbacks. */
public final class ProjectListAction implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ProjectListAction(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                {
                    List list = (List) arg;
                    return ProjectCardKt.persistCovers((Context) first, (String) second, list);
                }
            default:
                {
                    ProjectMeta meta = (ProjectMeta) arg;
                    return ProjectsTabKt.showProjectMessage((CoroutineScope) first, (e3_2) second, meta);
                }
        }
    }
}

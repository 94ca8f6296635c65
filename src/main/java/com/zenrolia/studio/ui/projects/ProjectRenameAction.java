/*
 * Zero-argument action for the projects tab with three untyped captures. Kind decides how first,
 * second and third are cast and which helper receives them, covering rename, sort selection,
 * sharing, and bulk delete or restore. Each capture must be built with the type its kind's branch
 * casts to.
 */
package com.zenrolia.studio.ui.projects;

import R.e3_2;

import androidx.compose.runtime.MutableState;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import com.zenrolia.studio.data.ProjectMeta;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Rename, sort, share and bulk actions of the projects tab. */
public final class ProjectRenameAction implements Function0 {
    public final int kind;
    public final Object third;
    public final Object first;
    public final Object second;

    /**
     * Fixes kind at 1 and stores the arguments where case 1 reads them: onConfirm in third,
     * onDismiss in first and name in second.
     */
    public ProjectRenameAction(Function1 onConfirm, Function0 onDismiss, MutableState name) {
        kind = 1;
        this.third = onConfirm;
        this.first = onDismiss;
        this.second = name;
    }

    public ProjectRenameAction(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ProjectCardKt$ProjectMenu$1$1.renameProject((Function0) first, (ProjectMeta) second, (Function1) third);
            case 1:
                return ProjectCardKt$RenameDialog$1.confirm((Function1) third, (Function0) first, (MutableState) second);
            case 2:
                return ProjectsTabKt$ProjectsList$4$2$2$3.selectSort((SortBy) first, (MutableState) second, (MutableState) third);
            case 3:
                return ProjectCardKt.shareProject((Context) first, (String) second, (String) third);
            case 4:
                return ProjectsTabKt.deleteSelected((List) first, (MutableState) second, (Context) third);
            // Reached by kind 5 and by any other unlisted value.
            default:
                return ProjectsTabKt.restoreSelected((CoroutineScope) first, (MutableState) second, (e3_2) third);
        }
    }
}

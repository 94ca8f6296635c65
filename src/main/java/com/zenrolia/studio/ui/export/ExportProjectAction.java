/*
 * Holds four untyped objects and, when invoked without arguments, casts them to the types one of
 * two targets expects. Selector 0 calls startExportJob with a job, settings, project and state,
 * and any other selector calls openProjectUri with a Context, a Uri and two more values.
 */
package com.zenrolia.studio.ui.export;

import R.e3_2;

import U.e0_2;

import android.content.Context;
import android.net.Uri;

import c3.w_2;

import com.zenrolia.studio.data.ExportJob;
import com.zenrolia.studio.data.ExportSettings;
import com.zenrolia.studio.data.Project;
import com.zenrolia.studio.ui.projects.ProjectsTabKt;

public final class ExportProjectAction implements R2.Function0 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int switching_field;

    /**
     * Nothing is checked at construction. The caller must pass objects in the order and of the
     * types the chosen case casts to, or invoke throws ClassCastException.
     */
    public ExportProjectAction(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.switching_field = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override // R2.Function0
    public final Object invoke() {
        int i = this.switching_field;
        Object third = this.third;
        Object fourth = this.fourth;
        Object first = this.first;
        Object second = this.second;
        switch (i) {
            case 0:
                return ExportScreenKt.startExportJob((ExportJob) first, (ExportSettings) second, (Project) third, (e0_2) fourth);
            default:
                return ProjectsTabKt.openProjectUri((Context) first, (Uri) second, (w_2) third, (e3_2) fourth);
        }
    }
}

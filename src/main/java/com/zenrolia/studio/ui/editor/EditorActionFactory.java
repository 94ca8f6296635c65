/*
 * Bundles five captured values into one no-argument action whose target depends on which
 * constructor built it. Kind 0 runs EditorScreenKt.handleBack, kind 1
 * PickerScreenKt.toggleAndClearPreview, kind 2 ProjectsTabKt.projectsTab and kind 3
 * QuickToolsKt.resetClipTrim. Each constructor sets kind itself, so the casts in invoke always
 * match the types that constructor accepted.
 */
package com.zenrolia.studio.ui.editor;

import R.e3_2;

import R2.a_2;

import U.e0_2;

import android.content.Context;

import c3.w_2;

import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.data.MediaItem;
import com.zenrolia.studio.data.Project;
import com.zenrolia.studio.engine.PreviewEngine;
import com.zenrolia.studio.ui.PickRequest;
import com.zenrolia.studio.ui.picker.PickerScreenKt;
import com.zenrolia.studio.ui.projects.ProjectsTabKt;
import com.zenrolia.studio.ui.tools.QuickToolsKt;

import e0.q_2;

import java.util.List;

public final class EditorActionFactory implements a_2 {

    public final int kind;

    /**
     * first through fourth change type from one constructor to another; only fifth is always an
     * e0_2.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    public final e0_2 fifth;

    /**
     * Sets kind 3. The parameters are stored out of positional order: third holds the Clip, and
     * second holds an e0_2 that resetClipTrim receives last.
     */
    public EditorActionFactory(Project first, Clip third, PreviewEngine fourth, e0_2 fifth, e0_2 second) {
        this.kind = 3;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.second = second;
    }

    /**
     * Sets kind 0; handleBack receives fifth second, ahead of second, third and fourth.
     */
    public EditorActionFactory(EditorState first, e0_2 fifth, e0_2 second, e0_2 third, e0_2 fourth) {
        this.kind = 0;
        this.first = first;
        this.fifth = fifth;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public EditorActionFactory(MediaItem first, Context second, q_2 third, PickRequest fourth, e0_2 fifth) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * Sets kind 2; the e0_2 goes into fifth and is passed third, between the w_2 and the Context.
     */
    public EditorActionFactory(List first, w_2 second, e0_2 fifth, Context third, e3_2 fourth) {
        this.kind = 2;
        this.first = first;
        this.second = second;
        this.fifth = fifth;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke() {
        // No constructor sets a kind other than 0 to 3, so the default branch runs only for the
        // kind 3 instance.
        switch (kind) {
            case 0:
                return EditorScreenKt.handleBack(
                    (EditorState) first,
                    fifth,
                    (e0_2) second,
                    (e0_2) third,
                    (e0_2) fourth);
            case 1:
                return PickerScreenKt.toggleAndClearPreview(
                    (MediaItem) first,
                    (Context) second,
                    (q_2) third,
                    (PickRequest) fourth,
                    fifth);
            case 2:
                return ProjectsTabKt.projectsTab(
                    (java.util.List) first,
                    (w_2) second,
                    fifth,
                    (Context) third,
                    (e3_2) fourth);
            default:
                return QuickToolsKt.resetClipTrim(
                    (Project) first,
                    (Clip) third,
                    (PreviewEngine) fourth,
                    fifth,
                    (e0_2) second);
        }
    }
}

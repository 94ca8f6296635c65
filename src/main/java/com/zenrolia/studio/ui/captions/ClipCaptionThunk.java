/*
 * Holds either the captions tap-mode toggle (kind 0) or a quick-tools speed preset (kind 1) as one
 * Function0. Both argument sets are stored in shared fields, and invoke casts them back according
 * to kind.
 */
package com.zenrolia.studio.ui.captions;

import R2.Function0;

import U.MutableState;
import U.b0_2;

import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.data.Project;
import com.zenrolia.studio.engine.PreviewEngine;
import com.zenrolia.studio.ui.tools.QuickToolsKt;

import java.util.List;

/** No-argument lambda bound to the preview engine and several states; {@code kind} selects which body runs. */
public final class ClipCaptionThunk implements Function0 {
    public final int kind;
    public final PreviewEngine engine;
    public final MutableState state;
    /**
     * list, holder, project and clip are typed Object because each kind stores different types in
     * them.
     */
    public final Object list;
    public final MutableState otherState;
    public final Object holder;
    public final Object project;
    public final Object clip;
    /**
     * Kind 0: list is a b0_2 and holder, project and clip are MutableStates, all forwarded to
     * onTapModeToggle together with the engine and the two states.
     */
    public ClipCaptionThunk(PreviewEngine engine, MutableState state, b0_2 list,
                                       MutableState otherState, MutableState holder, MutableState project,
                                       MutableState clip) {
        this.kind = 0;
        this.engine = engine;
        this.state = state;
        this.list = list;
        this.otherState = otherState;
        this.holder = holder;
        this.project = project;
        this.clip = clip;
    }
    /**
     * Kind 1: holder is a String, project a Project, clip a Clip and list a List, forwarded to
     * applySpeedPreset in that order.
     */
    public ClipCaptionThunk(String holder, Project project, Clip clip,
                                       PreviewEngine engine, MutableState state, List list,
                                       MutableState otherState) {
        this.kind = 1;
        this.holder = holder;
        this.project = project;
        this.clip = clip;
        this.engine = engine;
        this.state = state;
        this.list = list;
        this.otherState = otherState;
    }
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CaptionsScreenKt.onTapModeToggle(engine, state, (b0_2) list,
                        otherState, (MutableState) holder, (MutableState) project,
                        (MutableState) clip);
            // Any kind other than 0 lands here, so only the second constructor's field types fit
            // the casts.
            default:
                return QuickToolsKt.applySpeedPreset((String) holder, (Project) project,
                        (Clip) clip, engine, state, (List) list, otherState);
        }
    }
}

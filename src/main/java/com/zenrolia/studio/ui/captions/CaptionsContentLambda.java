/*
 * Adapts five composables to Function2: the captions list, a switch row, a chip, the clip panel
 * adapter and the project card menu. Each constructor fixes kind and stores its arguments in
 * shared fields whose types differ by kind. invoke casts the fields back for that kind, then
 * appends the composer and the unboxed changed value.
 */
package com.zenrolia.studio.ui.captions;

import R2.Function0;
import R2.Function1;
import R2.Function2;

import U.Composer;

import com.zenrolia.studio.data.Project;
import com.zenrolia.studio.data.ProjectMeta;
import com.zenrolia.studio.engine.PreviewEngine;
import com.zenrolia.studio.ui.common.ComponentsKt;
import com.zenrolia.studio.ui.editor.EditorState;
import com.zenrolia.studio.ui.editor.panels.ClipPanelsKt;
import com.zenrolia.studio.ui.projects.ProjectCardKt;

/** Composable lambda over an item and its callbacks; {@code kind} selects which body runs. */
public final class CaptionsContentLambda implements Function2 {
    public final int kind;
    public final Object item;
    /**
     * label holds a PreviewEngine for kind 0, a String for kind 3, a g0.q_2 for kind 1 and a
     * Function0 for kinds 2 and 4.
     */
    public final Object label;
    public final boolean selected;
    public final int index;
    /**
     * callback holds a Function2 for kind 0, an R2.g_2 for kind 3, a String for kind 1, a g0.q_2
     * for kind 2 and a Function0 for kind 4.
     */
    public final Object callback;
    /**
     * action is a Function1 for every kind except 2, where it holds an s0.f_2.
     */
    public final Object action;
    public final int flags;
    /**
     * Kind 0: arguments go to captionListContent in this same order, with the PreviewEngine stored
     * in label.
     */
    public CaptionsContentLambda(Project item, PreviewEngine label, boolean selected, int index,
                                             Function2 callback, Function1 action, int flags) {
        this.kind = 0;
        this.item = item;
        this.label = label;
        this.selected = selected;
        this.index = index;
        this.callback = callback;
        this.action = action;
        this.flags = flags;
    }
    /**
     * Kind 3: the parameter order (item, label, action, selected, callback) matches the argument
     * order of clipPanelAdapter.
     */
    public CaptionsContentLambda(EditorState item, String label, Function1 action,
                                             boolean selected, R2.g_2 callback, int index, int flags) {
        this.kind = 3;
        this.item = item;
        this.label = label;
        this.action = action;
        this.selected = selected;
        this.callback = callback;
        this.index = index;
        this.flags = flags;
    }
    /**
     * Kind 1: forwarded to updateSwitchRow in constructor order, with callback holding a String.
     */
    public CaptionsContentLambda(String item, boolean selected, Function1 action,
                                             g0.q_2 label, String callback, int index, int flags) {
        this.kind = 1;
        this.item = item;
        this.selected = selected;
        this.action = action;
        this.label = label;
        this.callback = callback;
        this.index = index;
        this.flags = flags;
    }
    /**
     * Kind 2: the Function0 is kept in label and the s0.f_2 in action, and both are forwarded to
     * updateChip.
     */
    public CaptionsContentLambda(String item, boolean selected, Function0 label,
                                             g0.q_2 callback, s0.f_2 action, int index, int flags) {
        this.kind = 2;
        this.item = item;
        this.selected = selected;
        this.label = label;
        this.callback = callback;
        this.action = action;
        this.index = index;
        this.flags = flags;
    }
    /**
     * Kind 4 is handled by the default branch, so any kind above 3 also reaches
     * projectMenuContent.
     */
    public CaptionsContentLambda(ProjectMeta item, boolean selected, Function0 label,
                                             Function1 action, Function0 callback, int index, int flags) {
        this.kind = 4;
        this.item = item;
        this.selected = selected;
        this.label = label;
        this.action = action;
        this.callback = callback;
        this.index = index;
        this.flags = flags;
    }
    @Override
    public final Object invoke(Object composer, Object changed) {
        // Case numbers follow the kinds the constructors assign, not their order in the file, so
        // each case label and its constructor's kind value must stay in step.
        switch (kind) {
            case 0: {
                Composer composer2 = (Composer) composer;
                int i = (Integer) changed;
                return CaptionsScreenKt.captionListContent((Project) item, (PreviewEngine) label,
                        selected, index, (Function2) callback, (Function1) action, flags,
                        composer2, i);
            }
            case 1: {
                Composer composer2 = (Composer) composer;
                int i = (Integer) changed;
                return ComponentsKt.updateSwitchRow((String) item, selected,
                        (Function1) action, (g0.q_2) label, (String) callback, index, flags,
                        composer2, i);
            }
            case 2: {
                Composer composer2 = (Composer) composer;
                int i = (Integer) changed;
                return ComponentsKt.updateChip((String) item, selected, (Function0) label,
                        (g0.q_2) callback, (s0.f_2) action, index, flags, composer2, i);
            }
            case 3: {
                Composer composer2 = (Composer) composer;
                int i = (Integer) changed;
                return ClipPanelsKt.clipPanelAdapter((EditorState) item, (String) label,
                        (Function1) action, selected, (R2.g_2) callback, index, flags, composer2,
                        i);
            }
            default: {
                Composer composer2 = (Composer) composer;
                int i = (Integer) changed;
                return ProjectCardKt.projectMenuContent((ProjectMeta) item, selected,
                        (Function0) label, (Function1) action, (Function0) callback, index, flags,
                        composer2, i);
            }
        }
    }
}

/*
 * Bundles the captions screen's export, edit and preset-apply actions as one Function0. Each
 * constructor fixes kind, and invoke casts the Object fields back to the types that constructor
 * stored.
 */
package com.zenrolia.studio.ui.captions;

import R2.Function0;

import U.MutableState;

import c.i_2;

import com.zenrolia.studio.data.CaptionPreset;
import com.zenrolia.studio.engine.PreviewEngine;

/** No-argument preview action; {@code kind} selects which body runs. */
public final class CaptionsPreviewThunk implements Function0 {
    public final int kind;
    public final MutableState state;
    public final Object subject;
    public final MutableState flag;
    public final Object extra;
    /**
     * Kind 1: subject is the PreviewEngine and extra a MutableState, both passed to onEditClick.
     */
    public CaptionsPreviewThunk(MutableState state, PreviewEngine subject, MutableState flag,
                               MutableState extra) {
        this.kind = 1;
        this.state = state;
        this.subject = subject;
        this.flag = flag;
        this.extra = extra;
    }
    /**
     * Kind 0: subject is an i_2, passed with the three states to onExportClick.
     */
    public CaptionsPreviewThunk(i_2 subject, MutableState state, MutableState flag,
                               MutableState extra) {
        this.kind = 0;
        this.subject = subject;
        this.state = state;
        this.flag = flag;
        this.extra = extra;
    }
    /**
     * Kind 2: subject holds the CaptionPreset and extra the PreviewEngine, the reverse of kind 1's
     * layout, so the default branch casts them the other way round.
     */
    public CaptionsPreviewThunk(CaptionPreset subject, PreviewEngine extra, MutableState state,
                               MutableState flag) {
        this.kind = 2;
        this.subject = subject;
        this.extra = extra;
        this.state = state;
        this.flag = flag;
    }
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CaptionsScreenKt$CaptionsScreen$5$1$4$3.onExportClick((i_2) subject, state,
                        flag, (MutableState) extra);
            case 1:
                return CaptionsScreenKt$CaptionsScreen$5$1$4$3.onEditClick(state, (PreviewEngine) subject,
                        flag, (MutableState) extra);
            default:
                return CaptionsScreenKt.applyCaptionPreset((CaptionPreset) subject,
                        (PreviewEngine) extra, state, flag);
        }
    }
}

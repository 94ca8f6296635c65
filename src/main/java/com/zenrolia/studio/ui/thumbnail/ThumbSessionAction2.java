/*
 * Dispatches three session-level actions through one R2.Function0: snapping a layer, applying a
 * template, or selecting an aspect from the top bar. Both payload and extra are untyped, and what
 * they mean changes with kind. Each constructor must therefore store values that match the casts
 * in the branch that will run.
 */
package com.zenrolia.studio.ui.thumbnail;

import U.e0_2;

import android.content.Context;

public final class ThumbSessionAction2 implements R2.Function0 {
    public final int kind;
    public final ThumbSession session;
    /**
     * Holds a Context for kinds 0 and 1, and a ThumbAspect for the default branch.
     */
    public final Object payload;
    /**
     * Holds a Layer for kind 0, a ThumbTemplate for kind 1, and an e0_2 for the default branch.
     */
    public final Object extra;

    public ThumbSessionAction2(int kind, ThumbSession session, Object payload, Object extra) {
        this.kind = kind;
        this.session = session;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Fixes kind at 1 and puts the template in extra and the context in payload, the layout that
     * branch 1 reads. The parameter order differs from the field assignments.
     */
    public ThumbSessionAction2(ThumbSession session, ThumbTemplate template, Context context) {
        this.kind = 1;
        this.session = session;
        this.extra = template;
        this.payload = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$LayerPanel$2.snapLayer(
                        this.session,
                        (android.content.Context) this.payload,
                        (com.zenrolia.studio.ui.photo.Layer) this.extra);
            case 1:
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$TemplatesPanel$2.applyTemplateWithTap(
                        this.session,
                        (com.zenrolia.studio.ui.thumbnail.ThumbTemplate) this.extra,
                        (android.content.Context) this.payload);
            default:
                return com.zenrolia.studio.ui.thumbnail.ThumbnailScreenKt$TopBar$1$4$3.selectAspect(
                        this.session,
                        (com.zenrolia.studio.ui.thumbnail.ThumbAspect) this.payload,
                        (e0_2) this.extra);
        }
    }
}

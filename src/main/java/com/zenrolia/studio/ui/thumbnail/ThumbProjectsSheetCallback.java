/*
 * Forwards one invoke argument to one of three handlers: filling the projects lazy column, mapping
 * layer text, or drawing a mini canvas. The source and extra fields are untyped and read
 * differently for each kind. The session field is always passed through unchanged.
 */
package com.zenrolia.studio.ui.thumbnail;

import java.util.List;

public final class ThumbProjectsSheetCallback implements R2.Function1 {
    public final int kind;
    /**
     * Holds a list of Project for kind 0, a String for kind 1, and a ThumbDoc for the default
     * branch.
     */
    public final Object source;
    public final ThumbSession session;
    /**
     * Holds an R2.Function0 for kind 0, a String for kind 1, and a Context for the default branch.
     */
    public final Object extra;

    /**
     * The general constructor: the caller sets kind and must supply source and extra of the types
     * that kind's branch casts to.
     */
    public ThumbProjectsSheetCallback(int kind, ThumbSession session, Object source, Object extra) {
        this.kind = kind;
        this.source = source;
        this.session = session;
        this.extra = extra;
    }

    /**
     * Always builds a kind 0 instance, the one that fills the projects list.
     */
    public ThumbProjectsSheetCallback(List source, R2.Function0 extra, ThumbSession session) {
        this.kind = 0;
        this.source = source;
        this.extra = extra;
        this.session = session;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.kind) {
            case 0:
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$ProjectsSheet$1.populateLazyColumn(
                        (List<com.zenrolia.studio.data.Project>) this.source,
                        (R2.Function0) this.extra,
                        this.session,
                        (B.y) argument);
            case 1:
                return com.zenrolia.studio.ui.thumbnail.ThumbnailScreenKt.mapLayerText(
                        (String) this.source,
                        this.session,
                        (String) this.extra,
                        (List<com.zenrolia.studio.ui.photo.Layer>) argument);
            default:
                return com.zenrolia.studio.ui.thumbnail.ThumbnailScreenKt.drawMiniCanvas(
                        (com.zenrolia.studio.ui.thumbnail.ThumbDoc) this.source,
                        this.session,
                        (android.content.Context) this.extra,
                        (p0.d_2) argument);
        }
    }
}

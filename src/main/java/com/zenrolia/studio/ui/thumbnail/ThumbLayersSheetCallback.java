/*
 * Serves two single-argument callbacks that share the captured items, context and session. One
 * builds the layers sheet list from a B.y, and the other draws a template preview from a p0.d_2.
 * Each constructor fixes kind itself, and the doc field holds a different type in each case: an
 * R2.Function0 for kind 0 and a ThumbDoc for kind 1.
 */
package com.zenrolia.studio.ui.thumbnail;

import android.content.Context;

import java.util.List;

public final class ThumbLayersSheetCallback implements R2.Function1 {
    public final int kind;
    public final Object doc;
    public final ThumbSession session;
    public final Context context;
    public final List items;

    /**
     * Sets kind 1, the preview branch, which later casts doc back to ThumbDoc.
     */
    public ThumbLayersSheetCallback(ThumbDoc doc, ThumbSession session, Context context, List items) {
        this.kind = 1;
        this.doc = doc;
        this.session = session;
        this.context = context;
        this.items = items;
    }

    /**
     * Sets kind 0 and stores the R2.Function0 in doc; invoke passes it to buildLayerList along
     * with the B.y argument.
     */
    public ThumbLayersSheetCallback(List items, Context context, ThumbSession session, R2.Function0 doc) {
        this.kind = 0;
        this.items = items;
        this.context = context;
        this.session = session;
        this.doc = doc;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$LayersSheet$1.buildLayerList(
                        this.items,
                        this.context,
                        this.session,
                        (R2.Function0) this.doc,
                        (B.y) value);
            default:
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$TemplatesPanel$2.drawPreview(
                        (com.zenrolia.studio.ui.thumbnail.ThumbDoc) this.doc,
                        this.session,
                        this.context,
                        this.items,
                        (p0.d_2) value);
        }
    }
}

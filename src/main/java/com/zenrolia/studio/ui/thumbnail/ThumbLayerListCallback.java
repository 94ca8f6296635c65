/*
 * Captures a Layer and, given a list when invoked, hands both to one of three list-rewriting
 * handlers picked by kind. The argument is cast to List before the switch, so a value of another
 * type fails for every kind.
 */
package com.zenrolia.studio.ui.thumbnail;

import com.zenrolia.studio.ui.photo.Layer;

import java.util.List;

public final class ThumbLayerListCallback implements R2.Function1 {
    public final int kind;
    public final Layer layer;

    public ThumbLayerListCallback(Layer layer, int kind) {
        this.kind = kind;
        this.layer = layer;
    }

    @Override
    public final Object invoke(Object value) {
        int id = this.kind;
        Layer s = this.layer;
        List list = (List) value;
        switch (id) {
            case 0:
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$LayerPanel$2.replaceWithDimmed(s, list);
            case 1:
                return com.zenrolia.studio.ui.thumbnail.ThumbSession$applyCutout$1.replaceLayer(s, list);
            // Kind 2 and any other code use the restoreOriginal handler.
            default:
                return com.zenrolia.studio.ui.thumbnail.ThumbSession$restoreOriginal$1.replaceLayer(s, list);
        }
    }
}

/*
 * Captures one layer and exposes a layer-list operation as a Kotlin Function1. invoke takes the
 * list, casts it to List, and passes it with the captured layer to the operation selected by id.
 * Thirteen operations share this shape, covering ordering, locking, flipping, rotating, centring
 * and removal, so each can be handed to code that transforms a layer list.
 */
package com.zenrolia.studio.ui.photo;

import java.util.List;

import kotlin.jvm.functions.Function1;

// Layer list transforms for a single layer; id selects the operation.
public final class LayerListCallback implements Function1 {
    public final int id;
    public final Layer layer;

    public LayerListCallback(Layer layer, int id) {
        this.id = id;
        this.layer = layer;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.id;
        Layer layer = this.layer;
        // The cast happens before the switch, so a non-List argument fails the same way for every
        // id; a null argument passes the cast and reaches the target as null.
        List list = (List) obj;
        switch (i) {
            case 0:
                return PhotoEditorScreenKt$LayerPanel$2.centerLayerInList(layer, list);
            case 1:
                return LayerPanelsKt.rotateLayerInList(layer, list);
            case 2:
                return LayerPanelsKt.sendToBackInList(layer, list);
            case 3:
                return LayerPanelsKt.removeLayerFromMenu(layer, list);
            case 4:
                return LayerPanelsKt.forwardLayerInMenu(layer, list);
            case 5:
                return LayerPanelsKt.backwardLayerInList(layer, list);
            case 6:
                return LayerPanelsKt.toggleLockInList(layer, list);
            case 7:
                return LayerPanelsKt.forwardLayerInList(layer, list);
            case 8:
                return LayerPanelsKt.lockLayerInList(layer, list);
            case 9:
                return LayerPanelsKt.removeLayerInList(layer, list);
            case 10:
                return LayerPanelsKt.toFrontLayerInList(layer, list);
            case 11:
                return LayerPanelsKt.flipLayerInList(layer, list);
            default:
                return LayerPanelsKt.backwardLayerInMenu(layer, list);
        }
    }
}

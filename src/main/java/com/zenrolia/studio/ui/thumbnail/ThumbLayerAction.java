/*
 * Turns a session and layer pair into an R2.Function0 that runs one of eight layer operations when
 * invoked, with kind choosing the operation. Kinds 0 to 4 go to the layer panel handlers, and 5 to
 * 7 go to the canvas handlers. Both groups offer similar operations such as filling a slot, cutout
 * and text editing. A kind from the wrong range therefore calls the other screen's handler with
 * the same inputs.
 */
package com.zenrolia.studio.ui.thumbnail;

import com.zenrolia.studio.ui.photo.Layer;

public final class ThumbLayerAction implements R2.Function0 {
    /**
     * Codes 0 to 6 are matched explicitly; 7 and every other value fall through to fillSlotLayer.
     */
    public final int kind;
    public final ThumbSession session;
    public final Layer layer;

    public ThumbLayerAction(ThumbSession session, Layer layer, int kind) {
        this.kind = kind;
        this.session = session;
        this.layer = layer;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$LayerPanel$2.fillSlot(this.session, this.layer);
            case 1:
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$LayerPanel$2.pickImageLayer(this.session, this.layer);
            case 2:
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$LayerPanel$2.restoreOriginal(this.session, this.layer);
            case 3:
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$LayerPanel$2.setEditingText(this.session, this.layer);
            case 4:
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$LayerPanel$2.openCutout(this.session, this.layer);
            case 5:
                // The canvas-side handlers start here and take the same two arguments as the panel
                // handlers.
                return com.zenrolia.studio.ui.thumbnail.ThumbnailScreenKt$ThumbCanvas$1.editTextLayer(this.session, this.layer);
            case 6:
                return com.zenrolia.studio.ui.thumbnail.ThumbnailScreenKt$ThumbCanvas$1.openCutoutLayer(this.session, this.layer);
            default:
                return com.zenrolia.studio.ui.thumbnail.ThumbnailScreenKt$ThumbCanvas$1.fillSlotLayer(this.session, this.layer);
        }
    }
}

/*
 * Two-argument e_2 that recomposes either a layer panel or a draft tile. payload and callback are
 * typed only as Object and are cast according to the index on each invoke.
 */
package com.zenrolia.studio.ui.thumbnail;

import R2.a_2;
import R2.e_2;
import U.m_2;
import com.zenrolia.studio.ui.photo.DraftMeta;
import com.zenrolia.studio.ui.photo.Layer;

public final class LayerDraftComposer implements e_2 {
    /**
     * For index 0 this must be a Layer, and for any other index an a_2. A mismatch is not caught
     * when the object is built, only when invoke casts it.
     */
    public final Object callback;
    public final int index;
    public final Object payload;
    public final int slot;

    public LayerDraftComposer(int slot, int index, Object payload, Object callback) {
        this.index = index;
        this.payload = payload;
        this.callback = callback;
        this.slot = slot;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                return ThumbPanelsKt.recomposeLayerPanel((ThumbSession) this.payload, (Layer) this.callback, this.slot, (m_2) obj, (Integer) obj2);
            default:
                // Here payload must be a DraftMeta; for index 0 it must be a ThumbSession.
                return ThumbPanelsKt.recomposeDraftTile((DraftMeta) this.payload, (a_2) this.callback, this.slot, (m_2) obj, (Integer) obj2);
        }
    }
}

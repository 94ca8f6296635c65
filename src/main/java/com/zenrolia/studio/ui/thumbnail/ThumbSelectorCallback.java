/*
 * Wraps five single-argument callbacks as one R2.Function1. The kind code selects the static
 * handler, and session and payload hold the values captured at construction. When invoke runs, its
 * argument is cast to the type that handler expects: a Float, a TextSpec, a B.y or a layer list.
 * Each call forwards to the handler and returns its result.
 */
package com.zenrolia.studio.ui.thumbnail;

import U.e0_2;

import java.util.ArrayList;
import java.util.List;

public final class ThumbSelectorCallback implements R2.Function1 {
    public final int kind;
    /**
     * Despite the name, this holds a Layer rather than a ThumbSession for kind 3 and for the
     * default branch.
     */
    public final Object session;
    public final Object payload;

    public ThumbSelectorCallback(Object session, int kind, Object payload) {
        this.kind = kind;
        this.session = session;
        this.payload = payload;
    }

    /**
     * Fixes kind at 2, the only branch that reads payload as an ArrayList.
     */
    public ThumbSelectorCallback(ArrayList payload, ThumbSession session) {
        this.kind = 2;
        this.payload = payload;
        this.session = session;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.kind) {
            case 0:
                // The argument arrives boxed, and the (float)(Float) cast unboxes it, so a null
                // argument throws NullPointerException before setAdjustmentValue runs.
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$BackgroundPanel$3.setAdjustmentValue(
                        (com.zenrolia.studio.ui.thumbnail.ThumbSession) this.session,
                        (e0_2) this.payload,
                        (float) (Float) argument);
            case 1:
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$LayerPanel$2.liveEditText(
                        (com.zenrolia.studio.ui.thumbnail.ThumbSession) this.session,
                        (com.zenrolia.studio.ui.photo.Layer) this.payload,
                        (com.zenrolia.studio.data.TextSpec) argument);
            case 2:
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$StartPanel$1.buildDraftRow(
                        (ArrayList) this.payload,
                        (com.zenrolia.studio.ui.thumbnail.ThumbSession) this.session,
                        (B.y) argument);
            case 3:
                // Here session holds the Layer to replace and payload a String, while the list
                // passed to invoke supplies the layers to work on.
                return com.zenrolia.studio.ui.thumbnail.ThumbSession$pickImageLayer$1$1.replacePhotoLayer(
                        (com.zenrolia.studio.ui.photo.Layer) this.session,
                        (String) this.payload,
                        (List<com.zenrolia.studio.ui.photo.Layer>) argument);
            default:
                return com.zenrolia.studio.ui.thumbnail.ThumbnailScreenKt$ThumbCanvas$1$gestures$1$1.replaceLayerSpec(
                        (com.zenrolia.studio.ui.photo.Layer) this.session,
                        (com.zenrolia.studio.data.TextSpec) this.payload,
                        (List<com.zenrolia.studio.ui.photo.Layer>) argument);
        }
    }
}

/*
 * Bundles an editor state and a state holder into a one-argument callback. The behaviour is fixed
 * at construction by switching_field: 0 passes a List to onImagePicked, 1 passes a String to
 * pickSticker, and any other value passes a String to onStickerTapped.
 */
package com.zenrolia.studio.ui.editor.panels;

import U.Z0_2;

import com.zenrolia.studio.ui.editor.EditorState;

import java.util.List;

public final class StickersPanelHandler implements R2.Function1 {
    public final EditorState editorState;
    public final Z0_2 stateHolder;
    public final int switching_field;

    /**
     * The int parameter becomes the selector and is not range-checked. An argument of the wrong
     * type for the chosen case throws ClassCastException in invoke.
     */
    public StickersPanelHandler(EditorState editorState, int i, Z0_2 stateHolder) {
        this.switching_field = i;
        this.editorState = editorState;
        this.stateHolder = stateHolder;
    }

    @Override // R2.Function1
    public final Object invoke(Object obj) {
        switch (this.switching_field) {
            case 0:
                return TextPanelsKt$StickersPanel$2.onImagePicked(this.editorState, this.stateHolder, (List) obj);
            case 1:
                return TextPanelsKt$StickersPanel$2.pickSticker(this.editorState, this.stateHolder, (String) obj);
            default:
                return TextPanelsKt$StickersPanel$2.onStickerTapped(this.editorState, this.stateHolder, (String) obj);
        }
    }
}

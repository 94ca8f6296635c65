/*
 * Runs one of four editor actions that take no arguments, each given the captured editor state and
 * Z0_2 holder: playing or tapping a beat, opening export, or one of two sticker panel actions.
 * kind, fixed at construction, selects the action.
 */
package com.zenrolia.studio.ui.editor.panels;

import U.Z0_2;

import com.zenrolia.studio.ui.editor.EditorState;

public final class StickerSupplier implements R2.a_2 {
    // Selects which panel action invoke() runs.
    public final int kind;
    public final EditorState editorState;
    public final Z0_2 ref;

    /**
     * kind is the middle argument. 0 reaches the beats panel, 1 export, 2 the image picker, and 3
     * or any other value the sticker maker.
     */
    public StickerSupplier(EditorState editorState, int i, Z0_2 state) {
        this.kind = i;
        this.editorState = editorState;
        this.ref = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AudioPanelsKt$BeatsPanel$3.onPlayOrTapBeat(this.editorState, this.ref);
            case 1:
                return CanvasPanelsKt$ExportQuickPanel$2.openExport(this.editorState, this.ref);
            case 2:
                return TextPanelsKt$StickersPanel$2.openImagePicker(this.editorState, this.ref);
            default:
                return TextPanelsKt$StickersPanel$2.openStickerMaker(this.editorState, this.ref);
        }
    }
}

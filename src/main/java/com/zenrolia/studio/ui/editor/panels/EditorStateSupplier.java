/*
 * Turns one captured editor state into any of thirty zero-argument actions, ranging from beat
 * detection and chroma picks to crop flips, preview overlay toggles and opening editors. The kind
 * given at construction is the only input. invoke() always passes just the editor state and
 * returns the target's result. Renumbering the cases changes what every existing construction with
 * a given kind does.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.ui.editor.EditorState;

public final class EditorStateSupplier implements R2.a_2 {
    // Selects which editor action invoke() runs.
    public final int kind;
    public final EditorState editorState;

    /**
     * kind comes first and the state second, so EditorStateSupplier(8, state) flips the crop
     * horizontally.
     */
    public EditorStateSupplier(int i, EditorState editorState) {
        this.kind = i;
        this.editorState = editorState;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        EditorState editorState = this.editorState;
        switch (i) {
            // Kinds 0 and 1 work on beats, 2 clears the voice effect selection, 3 applies the
            // canvas to all clips, and 4 to 7 drive the chroma panel.
            case 0:
                return AudioPanelsKt$BeatsPanel$3.detectBeats(editorState);
            case 1:
                return AudioPanelsKt$BeatsPanel$3.cutToBeats(editorState);
            case 2:
                return AudioPanelsKt$VoiceFxPanel$2$1$1$1.clearSelection(editorState);
            case 3:
                return CanvasPanelsKt$CanvasPanel$3.applyCanvasToAll(editorState);
            case 4:
                return ClipPanelsKt$ChromaPanel$2.selectGreenScreen(editorState);
            case 5:
                return ClipPanelsKt$ChromaPanel$2.selectBlueScreen(editorState);
            case 6:
                return ClipPanelsKt$ChromaPanel$2.startColorPick(editorState);
            case 7:
                return ClipPanelsKt$ChromaPanel$2.openBackgroundPicker(editorState);
            // Kinds 8 and 9 flip the crop; kinds 10 to 13 each toggle one preview overlay.
            case 8:
                return ClipPanelsKt$CropPanel$2.flipHorizontal(editorState);
            case 9:
                return ClipPanelsKt$CropPanel$2.flipVertical(editorState);
            case 10:
                return PreviewOptionsKt$PreviewOptionsPanel$2.toggleSafeZone(editorState);
            case 11:
                return PreviewOptionsKt$PreviewOptionsPanel$2.toggleGrid(editorState);
            case 12:
                return PreviewOptionsKt$PreviewOptionsPanel$2.toggleTitleSafe(editorState);
            case 13:
                return PreviewOptionsKt$PreviewOptionsPanel$2.toggleCenterCross(editorState);
            // Kinds 14 to 23 open or reset the audio, canvas, transitions and clip editors; 24 to
            // 27 reset color, import a LUT or open the effect and filter libraries.
            case 14:
                return AudioPanelsKt.openMusicMaker(editorState);
            case 15:
                return AudioPanelsKt.openBeatsEditor(editorState);
            case 16:
                return AudioPanelsKt.editBeatsProject(editorState);
            case 17:
                return AudioPanelsKt.openAudioEditor(editorState);
            case 18:
                return CanvasPanelsKt.openCanvasRatio(editorState);
            case 19:
                return CanvasPanelsKt.openCanvasBackground(editorState);
            case 20:
                return CanvasPanelsKt.openCanvasBlur(editorState);
            case 21:
                return CanvasPanelsKt.resetCanvas(editorState);
            case 22:
                return ClipPanelsKt.openTransitionsEditor(editorState);
            case 23:
                return ClipPanelsKt.openEditor(editorState);
            case 24:
                return ColorPanelsKt.resetColorAdjustments(editorState);
            case 25:
                return ColorPanelsKt.importLut(editorState);
            case 26:
                return LookPanelsKt.openEffectsLibrary(editorState);
            case 27:
                return LookPanelsKt.openFiltersLibrary(editorState);
            case 28:
                return PreviewOptionsKt.openEditor(editorState);
            // Any kind not listed, including negatives and values above 28, opens the text editor.
            default:
                return TextPanelsKt.openTextEditor(editorState);
        }
    }
}

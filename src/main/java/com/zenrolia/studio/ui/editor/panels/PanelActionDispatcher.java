/*
 * Routes a two-argument invoke() to one of thirty panel renderers, chosen by the kind fixed at
 * construction; the targets span the audio, canvas, clip, color, duration, look, preview and text
 * panel files. Every target receives the same four values in the same order: the captured editor
 * state, the index, the first argument cast to U.m_2 and the second unboxed from Integer. One
 * instance therefore always draws exactly one panel, and choosing a different panel means
 * constructing with a different kind.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.ui.editor.EditorState;

public final class PanelActionDispatcher implements R2.e_2 {
    // Selects which panel composable invoke() forwards to.
    public final int kind;
    public final EditorState editorState;
    /**
     * Passed unchanged as the second argument of every target; nothing here reads or checks its
     * value.
     */
    public final int index;

    /**
     * Parameter order differs from field order: the second parameter becomes index and the third
     * becomes kind, so PanelActionDispatcher(state, 5, 0) draws the audio panel with index 5.
     */
    public PanelActionDispatcher(EditorState editorState, int i, int i2) {
        this.kind = i2;
        this.editorState = editorState;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        U.m_2 composer = (U.m_2) obj;
        // The casts run before the switch, so a null, non-Integer second argument or non-U.m_2
        // first argument fails for every kind before any panel is drawn.
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            // Kinds 0 to 7 all go to the audio panel functions.
            case 0:
                return AudioPanelsKt.showAudioPanel(this.editorState, this.index, composer, intValue);
            case 1:
                return AudioPanelsKt.showVoiceoverTab(this.editorState, this.index, composer, intValue);
            case 2:
                return AudioPanelsKt.showSoundsTab(this.editorState, this.index, composer, intValue);
            case 3:
                return AudioPanelsKt.showDenoisePanel(this.editorState, this.index, composer, intValue);
            case 4:
                return AudioPanelsKt.showMyAudioTab(this.editorState, this.index, composer, intValue);
            case 5:
                return AudioPanelsKt.showDuckingPanel(this.editorState, this.index, composer, intValue);
            case 6:
                return AudioPanelsKt.showVoiceFxPanel(this.editorState, this.index, composer, intValue);
            case 7:
                return AudioPanelsKt.showBeatsPanel(this.editorState, this.index, composer, intValue);
            // Kinds 8 to 10 target the canvas and export panels; kinds 11 to 20 target the clip
            // panel adapters.
            case 8:
                return CanvasPanelsKt.recomposeCanvasPanel(this.editorState, this.index, composer, intValue);
            case 9:
                return CanvasPanelsKt.recomposeExportQuickPanel(this.editorState, this.index, composer, intValue);
            case 10:
                return CanvasPanelsKt.recomposeCanvasBackground(this.editorState, this.index, composer, intValue);
            case 11:
                return ClipPanelsKt.opacityPanelAdapter(this.editorState, this.index, composer, intValue);
            case 12:
                return ClipPanelsKt.fadePanelAdapter(this.editorState, this.index, composer, intValue);
            case 13:
                return ClipPanelsKt.blendPanelAdapter(this.editorState, this.index, composer, intValue);
            case 14:
                return ClipPanelsKt.speedPanelAdapter(this.editorState, this.index, composer, intValue);
            case 15:
                return ClipPanelsKt.transitionsPanelAdapter(this.editorState, this.index, composer, intValue);
            case 16:
                return ClipPanelsKt.animationPanelAdapter(this.editorState, this.index, composer, intValue);
            case 17:
                return ClipPanelsKt.maskPanelAdapter(this.editorState, this.index, composer, intValue);
            case 18:
                return ClipPanelsKt.volumePanelAdapter(this.editorState, this.index, composer, intValue);
            case 19:
                return ClipPanelsKt.chromaPanelAdapter(this.editorState, this.index, composer, intValue);
            case 20:
                return ClipPanelsKt.cropPanelAdapter(this.editorState, this.index, composer, intValue);
            // Kinds 21 and 22 go to the color and LUT panels, 23 to duration, 24 to 27 to the look
            // panels, and 28 to preview options.
            case 21:
                return ColorPanelsKt.recomposeColorPanel(this.editorState, this.index, composer, intValue);
            case 22:
                return ColorPanelsKt.recomposeLutTab(this.editorState, this.index, composer, intValue);
            case 23:
                return DurationPanelKt.recomposeDurationPanel(this.editorState, this.index, composer, intValue);
            case 24:
                return LookPanelsKt.recomposeFiltersPanel(this.editorState, this.index, composer, intValue);
            case 25:
                return LookPanelsKt.recomposeEffectsPanel(this.editorState, this.index, composer, intValue);
            case 26:
                return LookPanelsKt.recomposeAdjustPanel(this.editorState, this.index, composer, intValue);
            case 27:
                return LookPanelsKt.recomposeEffectParamsPanel(this.editorState, this.index, composer, intValue);
            case 28:
                return PreviewOptionsKt.recomposePanel(this.editorState, this.index, composer, intValue);
            // Any kind outside 0 to 28, including negatives, draws the text panel, so a mistyped
            // kind renders the wrong panel instead of failing.
            default:
                return TextPanelsKt.recomposeTextPanel(this.editorState, this.index, composer, intValue);
        }
    }
}

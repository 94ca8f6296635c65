/*
 * Forwards one panel value to a static helper together with the captured EditorState. The helpers
 * cover audio, canvas, export, format, clip, effect, preview and text panels, and the id chosen at
 * construction picks which one runs. Argument types depend on the id: Boolean, Integer, List,
 * String or TextBg. The helpers differ in parameter order, so each case places the state where its
 * helper wants it.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.data.TextBg;
import com.zenrolia.studio.ui.editor.EditorState;

import java.util.List;

import kotlin.jvm.functions.Function1;

// Panel callbacks that apply the given value to the captured editor state; id selects the callback.
public final class EditorStateValueHandler implements Function1 {
    /**
     * This EditorState is handed to every branch; the handler itself never reads or changes it.
     */
    public final EditorState state;
    public final int id;

    public EditorStateValueHandler(int i, EditorState editorState) {
        this.id = i;
        this.state = editorState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Boolean branches unbox their argument, so null throws NullPointerException. Integer,
        // List, String and TextBg branches pass the reference on unchanged, null included.
        switch (this.id) {
            case 0:
                return AudioPanelsKt$DenoisePanel$2.setDenoiseEnabled(this.state, ((Boolean) obj).booleanValue());
            case 1:
                return AudioPanelsKt$DuckingPanel$2.updateDuckingEnabled(this.state, ((Boolean) obj).booleanValue());
            case 2:
                // Integer helpers such as selectAspectRatio take the value first and the state
                // second. Boolean helpers such as setDenoiseEnabled take the state first.
                return CanvasPanelsKt$CanvasPanel$3.selectAspectRatio((Integer) obj, this.state);
            case 3:
                return CanvasPanelsKt$CanvasPanel$3.selectBackgroundColor((Integer) obj, this.state);
            case 4:
                // Ids 4 and 10 receive a List, passed without inspecting its contents or size, so
                // an empty list reaches the helper as is.
                return CanvasPanelsKt$CanvasPanel$3.onBackgroundImagePicked(this.state, (List) obj);
            case 5:
                return CanvasPanelsKt$CanvasPanel$3.selectBlurAmount((Integer) obj, this.state);
            case 6:
                return CanvasPanelsKt$ExportQuickPanel$2.exportAt((Integer) obj, this.state);
            case 7:
                // Ids 7 and 9 both call a helper named setFrameRateAction, but on different
                // holders (ExportQuickPanel and FormatPanel), so they are not interchangeable.
                return CanvasPanelsKt$ExportQuickPanel$2.setFrameRateAction((Integer) obj, this.state);
            case 8:
                return CanvasPanelsKt$FormatPanel$2.setWidthAction((Integer) obj, this.state);
            case 9:
                return CanvasPanelsKt$FormatPanel$2.setFrameRateAction((Integer) obj, this.state);
            case 10:
                return ClipPanelsKt$ChromaPanel$2.onBackgroundPicked(this.state, (List) obj);
            case 11:
                return ClipPanelsKt$ChromaPanel$2.toggleChroma(this.state, ((Boolean) obj).booleanValue());
            case 12:
                return ClipPanelsKt$CropPanel$2.selectRatio(this.state, (String) obj);
            case 13:
                return ClipPanelsKt$MaskPanel$2.setInvertSelection(this.state, ((Boolean) obj).booleanValue());
            case 14:
                return ClipPanelsKt$SpeedPanel$2.setKeepPitch(this.state, ((Boolean) obj).booleanValue());
            case 15:
                return LookPanelsKt$EffectParamsPanel$2.selectClipAt((Integer) obj, this.state);
            case 16:
                return PreviewOptionsKt$PreviewOptionsPanel$2.setMuteAudio2(this.state, ((Boolean) obj).booleanValue());
            case 17:
                return PreviewOptionsKt$PreviewOptionsPanel$2.setCompare(this.state, ((Boolean) obj).booleanValue());
            case 18:
                return TextPanelsKt.selectTextColor((Integer) obj, this.state);
            case 19:
                return TextPanelsKt.selectOutlineColor((Integer) obj, this.state);
            case 20:
                // TextBg is the one value type here other than Boolean, Integer, List and String,
                // and its helper takes the state first.
                return TextPanelsKt.selectBackgroundStyle(this.state, (TextBg) obj);
            case 21:
                return TextPanelsKt.selectShadowColor((Integer) obj, this.state);
            case 22:
                return TextPanelsKt.selectBackgroundColor((Integer) obj, this.state);
            case 23:
                return TextPanelsKt.selectFont((Integer) obj, this.state);
            // Ids outside 0 to 23 all reach selectAlignment and need an Integer argument.
            default:
                return TextPanelsKt.selectAlignment((Integer) obj, this.state);
        }
    }
}

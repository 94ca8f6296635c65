/*
 * Applies a stored int to the single value passed to invoke, through one of twenty-one functions
 * across the canvas, export quick, format, chroma, effect, preview, color, text and voiceover
 * panels. The int is captured once and reused on every call, while the value changes per call, so
 * one object can be applied to successive versions of a Clip, Project or settings object. Each
 * target takes the int first and the value second.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.data.Background;
import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.data.PreviewSettings;
import com.zenrolia.studio.data.Project;
import com.zenrolia.studio.data.TextSpec;
import com.zenrolia.studio.data.WakeSettings;
import com.zenrolia.studio.ui.editor.PreviewOpts;

public final class IntValueMapper implements R2.c_2 {
    // Selects which panel callback invoke() forwards to.
    public final int kind;
    public final int index;

    /**
     * The first argument is the stored int and the second is the kind, so new IntValueMapper(3, 5)
     * later calls the export quick panel's withWidth(3, project).
     */
    public IntValueMapper(int i, int i2) {
        this.kind = i2;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        int i2 = this.index;
        switch (i) {
            case 0:
                return CanvasPanelsKt$CanvasPanel$3.withClipCanvasValue(i2, (Clip) obj);
            case 1:
                return CanvasPanelsKt$CanvasPanel$3.withBackgroundValue(i2, (Background) obj);
            case 2:
                return CanvasPanelsKt$CanvasPanel$3.withBackgroundOption(i2, (Background) obj);
            case 3:
                return CanvasPanelsKt$CanvasPanel$3.withClipCanvasOption(i2, (Clip) obj);
            case 4:
                return CanvasPanelsKt$ExportQuickPanel$2.withFrameRate(i2, (Project) obj);
            case 5:
                // Kinds 5 and 7 both call a method named withWidth, but on different classes, so
                // they are separate targets.
                return CanvasPanelsKt$ExportQuickPanel$2.withWidth(i2, (Project) obj);
            case 6:
                return CanvasPanelsKt$FormatPanel$2.withHeight(i2, (Project) obj);
            case 7:
                return CanvasPanelsKt$FormatPanel$2.withWidth(i2, (Project) obj);
            case 8:
                return ClipPanelsKt$ChromaPanel$2.withChromaPreset(i2, (Clip) obj);
            case 9:
                return ClipPanelsKt$ChromaPanel$2.withChromaColor(i2, (Clip) obj);
            case 10:
                return LookPanelsKt$EffectParamsPanel$2.withColor(i2, (Clip) obj);
            case 11:
                return PreviewOptionsKt$PreviewOptionsPanel$2.withSurround(i2, (PreviewSettings) obj);
            case 12:
                return PreviewOptionsKt$PreviewOptionsPanel$2.withScope(i2, (PreviewOpts) obj);
            case 13:
                return ColorPanelsKt.withColorValue(i2, (Clip) obj);
            case 14:
                return TextPanelsKt.withTextColor(i2, (TextSpec) obj);
            case 15:
                return TextPanelsKt.withStrokeColor(i2, (TextSpec) obj);
            case 16:
                return TextPanelsKt.withShadowColor(i2, (TextSpec) obj);
            case 17:
                return TextPanelsKt.withBackgroundColor(i2, (TextSpec) obj);
            case 18:
                return TextPanelsKt.withAlignment(i2, (TextSpec) obj);
            case 19:
                return TextPanelsKt.withFontIndex(i2, (TextSpec) obj);
            // Kind 20 and any unlisted value reach withVoiceoverSetting, which needs a
            // WakeSettings.
            default:
                return VoiceoverPanelKt.withVoiceoverSetting(i2, (WakeSettings) obj);
        }
    }
}

/*
 * Turns one argument into a result by passing it to one of thirty panel functions, chosen by an
 * integer fixed at construction. Apart from that integer each instance holds no state, so one
 * object sends every call to the same target, and the code that builds it picks that target by the
 * number it passes. invoke casts its argument to the type the chosen target expects and returns
 * the target's result unchanged.
 */
package com.zenrolia.studio.ui.editor.panels;

import U.H_2;

import com.zenrolia.studio.data.AudioItem;
import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.data.LibraryAudio;
import com.zenrolia.studio.data.Project;
import com.zenrolia.studio.data.StickerDef;
import com.zenrolia.studio.ui.editor.PreviewOpts;

public final class PanelValueMapper implements R2.c_2 {
    // Selects which panel callback invoke() forwards to.
    public final int kind;

    /**
     * The integer is stored with no range check, so values outside 0 to 28 are accepted here and
     * later fall through to the default branch of invoke.
     */
    public PanelValueMapper(int i) {
        this.kind = i;
    }

    /**
     * A switch on kind has one case per target. The cast before each call means an argument of the
     * wrong type for the current kind raises ClassCastException here, before the target runs.
     */
    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return PreviewOptionsKt$PreviewOptionsPanel$2.negateCenterCross((PreviewOpts) value);
            case 1:
                return TextPanelsKt$StickersPanel$2.stickerId((StickerDef) value);
            case 2:
                return TextPanelsKt$StickersPanel$2.identityString((String) value);
            case 3:
                return AudioPanelsKt.resetDenoiseClip((Clip) value);
            case 4:
                return AudioPanelsKt.identityLabel((String) value);
            case 5:
                return AudioPanelsKt.resetDuckingClip((Clip) value);
            case 6:
                return AudioPanelsKt.libraryAudioKey((LibraryAudio) value);
            case 7:
                return AudioPanelsKt.clipKey((Clip) value);
            case 8:
                return AudioPanelsKt.resetVoiceFxClip((Clip) value);
            case 9:
                return AudioPanelsKt.audioItemUri((AudioItem) value);
            case 10:
                return AudioPanelsKt.clearProjectEffects((Project) value);
            // SoundEntry has no import, so it resolves to a type in this package.
            case 11:
                return AudioPanelsKt.soundEntryKey((SoundEntry) value);
            case 12:
                return AudioPanelsKt.onDisposeEffect((H_2) value);
            case 13:
                return CanvasPanelsKt.mapCanvasProject((Project) value);
            case 14:
                return ClipPanelsKt.resetSpeed((Clip) value);
            case 15:
                return ClipPanelsKt.updateClipSettings((Clip) value);
            case 16:
                return ClipPanelsKt.cleanTransitionClip((Clip) value);
            case 17:
                return ClipPanelsKt.resetFade((Clip) value);
            case 18:
                return ClipPanelsKt.resetBlend((Clip) value);
            case 19:
                // Kinds 19, 23, 24 and 27 take a Float, for example 0.5f, as is. A boxed Double
                // fails the cast, because Java does not convert between boxed number types.
                return ClipPanelsKt.formatSliderPercent((Float) value);
            case 20:
                return ClipPanelsKt.updateClipOptions((Clip) value);
            case 21:
                return ClipPanelsKt.resetAnimation((Clip) value);
            case 22:
                return ClipPanelsKt.resetMask((Clip) value);
            case 23:
                return ClipPanelsKt.formatFadeInSeconds((Float) value);
            case 24:
                return ClipPanelsKt.formatFadeOutSeconds((Float) value);
            case 25:
                return ClipPanelsKt.resetChroma((Clip) value);
            case 26:
                return ClipPanelsKt.resetCrop((Clip) value);
            case 27:
                return ColorPanelsKt.formatColorValue((Float) value);
            case 28:
                return ColorPanelsKt.updateColorClip((Clip) value);
            // This branch catches kind 29 and every value not listed, including negatives, so new
            // PanelValueMapper(29) and new PanelValueMapper(-1) both end in adjustColorClip.
            default:
                return ColorPanelsKt.adjustColorClip((Clip) value);
        }
    }
}

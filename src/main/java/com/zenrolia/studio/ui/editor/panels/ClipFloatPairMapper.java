/*
 * Builds an updated Clip from a clip and a float, as a two-argument callback. The id picks which
 * property helper runs, covering denoise, ducking, pitch, chroma, crop, mask, color adjust,
 * effect, fade, color intensity and text fields. Every branch has the same shape, so adding a
 * property means adding a case and a helper taking (Float, Clip).
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.data.Clip;

import kotlin.jvm.functions.Function2;

// Returns the clip updated with the given float value; id selects the property.
public final class ClipFloatPairMapper implements Function2 {
    /**
     * Ids 0 to 28 have explicit cases, and any other value runs withTextOpacity.
     */
    public final int id;

    public ClipFloatPairMapper(int i) {
        this.id = i;
    }

    /**
     * The clip arrives first and the float second, but every helper is called with the float first
     * and the clip second. Swapping the arguments at a call site throws ClassCastException.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                // The Float is passed boxed, not unboxed, so a null value reaches the helper
                // without an exception here.
                return AudioPanelsKt$DenoisePanel$2.withDenoiseStrength((Float) obj2, (Clip) obj);
            case 1:
                return AudioPanelsKt$DuckingPanel$2.withDuckingDb((Float) obj2, (Clip) obj);
            case 2:
                return AudioPanelsKt$DuckingPanel$2.withDuckingAttack((Float) obj2, (Clip) obj);
            case 3:
                return AudioPanelsKt$DuckingPanel$2.withDuckingRelease((Float) obj2, (Clip) obj);
            case 4:
                return AudioPanelsKt$VoiceFxPanel$2.withPitch((Float) obj2, (Clip) obj);
            case 5:
                return ClipPanelsKt$ChromaPanel$2.withIntensity((Float) obj2, (Clip) obj);
            case 6:
                return ClipPanelsKt$ChromaPanel$2.withSmoothness((Float) obj2, (Clip) obj);
            case 7:
                return ClipPanelsKt$ChromaPanel$2.withSpill((Float) obj2, (Clip) obj);
            case 8:
                return ClipPanelsKt$ChromaPanel$2.withShadow((Float) obj2, (Clip) obj);
            case 9:
                return ClipPanelsKt$CropPanel$2.rotateCrop((Float) obj2, (Clip) obj);
            case 10:
                return ClipPanelsKt$MaskPanel$2.withFeather((Float) obj2, (Clip) obj);
            case 11:
                return ClipPanelsKt$MaskPanel$2.withRotation((Float) obj2, (Clip) obj);
            case 12:
                return ClipPanelsKt$MaskPanel$2.withRoundCorners((Float) obj2, (Clip) obj);
            case 13:
                // Ids 13 to 21 map to withAdjustField17, 19, 21, 5, 7, 9, 11, 13 and 15 in that
                // order. The id order does not follow the field number order, so id 16, not id 13,
                // calls withAdjustField5.
                return ColorPanelsKt$ColorPanel$2.withAdjustField17((Float) obj2, (Clip) obj);
            case 14:
                return ColorPanelsKt$ColorPanel$2.withAdjustField19((Float) obj2, (Clip) obj);
            case 15:
                return ColorPanelsKt$ColorPanel$2.withAdjustField21((Float) obj2, (Clip) obj);
            case 16:
                return ColorPanelsKt$ColorPanel$2.withAdjustField5((Float) obj2, (Clip) obj);
            case 17:
                return ColorPanelsKt$ColorPanel$2.withAdjustField7((Float) obj2, (Clip) obj);
            case 18:
                return ColorPanelsKt$ColorPanel$2.withAdjustField9((Float) obj2, (Clip) obj);
            case 19:
                return ColorPanelsKt$ColorPanel$2.withAdjustField11((Float) obj2, (Clip) obj);
            case 20:
                return ColorPanelsKt$ColorPanel$2.withAdjustField13((Float) obj2, (Clip) obj);
            case 21:
                return ColorPanelsKt$ColorPanel$2.withAdjustField15((Float) obj2, (Clip) obj);
            case 22:
                return LookPanelsKt$EffectParamsPanel$2.withIntensity((Float) obj2, (Clip) obj);
            case 23:
                return LookPanelsKt$EffectParamsPanel$2.withSpeed((Float) obj2, (Clip) obj);
            case 24:
                // Ids 24 to 29 call top-level helpers of their files rather than per-panel holder
                // classes, but take the same (Float, Clip) arguments.
                return ClipPanelsKt.withFadeInDuration((Float) obj2, (Clip) obj);
            case 25:
                return ClipPanelsKt.withFadeOutDuration((Float) obj2, (Clip) obj);
            case 26:
                return ColorPanelsKt.withColorIntensity((Float) obj2, (Clip) obj);
            case 27:
                return TextPanelsKt.withTextSize((Float) obj2, (Clip) obj);
            case 28:
                return TextPanelsKt.withLetterSpacing((Float) obj2, (Clip) obj);
            default:
                return TextPanelsKt.withTextOpacity((Float) obj2, (Clip) obj);
        }
    }
}

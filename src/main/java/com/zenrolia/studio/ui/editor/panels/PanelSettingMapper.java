/*
 * Turns one value from an audio, clip, color, duration, look or preview panel into the result of a
 * static helper, chosen by the fixed integer id. The helpers live in per-panel holder classes, so
 * equal helper names in different holders are separate targets. For example, formatSeconds appears
 * under ids 6, 16 and 19, and formatDegrees under 9 and 12. Neither set of ids is interchangeable.
 * Argument types vary by id: Float, Boolean, Clip, String or PreviewOpts.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.ui.editor.PreviewOpts;

import kotlin.jvm.functions.Function1;

// One-argument panel callbacks without captured values; id selects the callback.
public final class PanelSettingMapper implements Function1 {
    /**
     * Ids 0 to 28 have their own cases, and every other value runs the default negateGrid branch,
     * which needs a PreviewOpts argument.
     */
    public final int id;

    public PanelSettingMapper(int i) {
        this.id = i;
    }

    /**
     * Float and Boolean branches unbox their argument, so null throws NullPointerException there.
     * The reference-typed branches pass null through to the helper, and any type mismatch throws
     * ClassCastException.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                return AudioPanelsKt$BeatsPanel$3.setBeatSensitivity(((Float) obj).floatValue());
            case 1:
                return AudioPanelsKt$DuckingPanel$2.formatDb(((Float) obj).floatValue());
            case 2:
                return AudioPanelsKt$DuckingPanel$2.formatAttackMs(((Float) obj).floatValue());
            case 3:
                return AudioPanelsKt$DuckingPanel$2.formatReleaseMs(((Float) obj).floatValue());
            case 4:
                return AudioPanelsKt$VoiceFxPanel$2.formatPitch(((Float) obj).floatValue());
            case 5:
                // This branch takes the whole Clip rather than a value, like ids 7, 10, 11 and 14,
                // and returns whatever withoutVoiceFx builds from it.
                return AudioPanelsKt$VoiceFxPanel$2$1$1$1.withoutVoiceFx((Clip) obj);
            case 6:
                return ClipPanelsKt$AnimationPanel$2.formatSeconds(((Float) obj).floatValue());
            case 7:
                return ClipPanelsKt$ChromaPanel$2.clearChroma((Clip) obj);
            case 8:
                return ClipPanelsKt$CropPanel$2.ratioLabel((String) obj);
            case 9:
                return ClipPanelsKt$CropPanel$2.formatDegrees(((Float) obj).floatValue());
            case 10:
                return ClipPanelsKt$CropPanel$2.toggleFlipV((Clip) obj);
            case 11:
                return ClipPanelsKt$CropPanel$2.toggleFlipH((Clip) obj);
            case 12:
                return ClipPanelsKt$MaskPanel$2.formatDegrees(((Float) obj).floatValue());
            case 13:
                return ClipPanelsKt$SpeedPanel$2.formatSpeed(((Float) obj).floatValue());
            case 14:
                return ClipPanelsKt$TransitionsPanel$3.withoutTransition((Clip) obj);
            case 15:
                return ClipPanelsKt$TransitionsPanel$3.keepString((String) obj);
            case 16:
                return ClipPanelsKt$TransitionsPanel$3.formatSeconds(((Float) obj).floatValue());
            case 17:
                return ClipPanelsKt$VolumePanel$2.formatPercent(((Float) obj).floatValue());
            case 18:
                return ColorPanelsKt$ColorPanel$2.formatSliderValue(((Float) obj).floatValue());
            case 19:
                return DurationPanelKt$DurationPanel$2.formatSeconds(((Float) obj).floatValue());
            case 20:
                return LookPanelsKt$AdjustPanel$2.formatPercent(((Float) obj).floatValue());
            case 21:
                return LookPanelsKt$EffectParamsPanel$2.formatSpeedLabel(((Float) obj).floatValue());
            case 22:
                // Ids 22 and 23 both call a helper named identity, but on different holders
                // (EffectsPanel and FiltersPanel). Each passes the String argument to its own
                // holder's helper.
                return LookPanelsKt$EffectsPanel$2.identity((String) obj);
            case 23:
                return LookPanelsKt$FiltersPanel$4.identity((String) obj);
            case 24:
                // Ids 24, 25 and 28 take a primitive boolean. Ids 26, 27 and the default take a
                // PreviewOpts, so the caller must know which form its id expects.
                return PreviewOptionsKt$PreviewOptionsPanel$2.setPreviewBoolean2(((Boolean) obj).booleanValue());
            case 25:
                return PreviewOptionsKt$PreviewOptionsPanel$2.setPreviewBoolean3(((Boolean) obj).booleanValue());
            case 26:
                return PreviewOptionsKt$PreviewOptionsPanel$2.negateTitleSafe((PreviewOpts) obj);
            case 27:
                return PreviewOptionsKt$PreviewOptionsPanel$2.negateSafeZone((PreviewOpts) obj);
            case 28:
                return PreviewOptionsKt$PreviewOptionsPanel$2.setCompareSetting(((Boolean) obj).booleanValue());
            default:
                return PreviewOptionsKt$PreviewOptionsPanel$2.negateGrid((PreviewOpts) obj);
        }
    }
}

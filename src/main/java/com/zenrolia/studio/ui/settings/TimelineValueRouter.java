/*
 * Dispatches one incoming value to one of thirty static handlers on
 * SettingsSectionsKt$TextSection$1, SettingsSectionsKt$TimelineSection$1 and
 * SettingsSectionsKt$TimelineSection$2, choosing by the selector fixed at construction. Each
 * invoke casts the argument to the type its target takes, whether Float, String, Integer, Boolean
 * or one of the timeline enums, and returns the target's result as is. Instances share no state,
 * so routers with different selectors can be handed out side by side.
 */
package com.zenrolia.studio.ui.settings;

import com.zenrolia.studio.data.EdgeScroll;
import com.zenrolia.studio.data.Momentum;
import com.zenrolia.studio.data.PlayheadPos;
import com.zenrolia.studio.data.RulerFormat;
import com.zenrolia.studio.data.TimelineHeight;
import com.zenrolia.studio.data.WaveStyle;

/** Routes a one-argument callback of the text and timeline sections to the body picked by {@link #selector}. */
public final class TimelineValueRouter implements kotlin.jvm.functions.Function1 {
    /**
     * Selectors 0 to 9 reach the text section, 10 to 28 reach the first timeline class, and every
     * other value reaches the second timeline class; the value is never reassigned.
     */
    public final int selector;

    public TimelineValueRouter(int n) {
        this.selector = n;
    }

    @Override
    public final Object invoke(Object object) {
        // The timeline cases are not grouped by setting: one enum's label and its selection
        // handler can sit far apart, as with momentumLabel at 10 and onMomentumSelected at 28, or
        // heightLabel at 17 and onHeightSelected at 26. When adding cases, keep each number paired
        // with its exact method.
        switch (this.selector) {
            case 0:
                return SettingsSectionsKt$TextSection$1.onSecondSliderChanged((Float) object);
            case 1:
                return SettingsSectionsKt$TextSection$1.onThirdSliderChanged((Float) object);
            case 2:
                // Selectors 2 and 3 are the only ones here that take a String; a mismatched
                // argument throws ClassCastException at the cast.
                return SettingsSectionsKt$TextSection$1.onFirstTextChanged((String) object);
            case 3:
                return SettingsSectionsKt$TextSection$1.onSecondTextChanged((String) object);
            case 4:
                return SettingsSectionsKt$TextSection$1.onFourthSliderChanged((Float) object);
            case 5:
                return SettingsSectionsKt$TextSection$1.onFifthSliderChanged((Float) object);
            case 6:
                return SettingsSectionsKt$TextSection$1.onSixthSliderChanged((Float) object);
            case 7:
                return SettingsSectionsKt$TextSection$1.onSeventhSliderChanged((Float) object);
            case 8:
                return SettingsSectionsKt$TextSection$1.onSecondNumberChanged((Integer) object);
            case 9:
                return SettingsSectionsKt$TextSection$1.onEighthSliderChanged((Float) object);
            case 10:
                return SettingsSectionsKt$TimelineSection$1.momentumLabel((Momentum) object);
            case 11:
                return SettingsSectionsKt$TimelineSection$1.edgeScrollLabel((EdgeScroll) object);
            case 12:
                return SettingsSectionsKt$TimelineSection$1.onEdgeScrollSelected((EdgeScroll) object);
            case 13:
                return SettingsSectionsKt$TimelineSection$1.onFirstSliderChanged((Float) object);
            case 14:
                return SettingsSectionsKt$TimelineSection$1.onSecondSliderChanged((Float) object);
            case 15:
                return SettingsSectionsKt$TimelineSection$1.onThirdSliderChanged((Float) object);
            case 16:
                return SettingsSectionsKt$TimelineSection$1.onFourthSliderChanged((Float) object);
            case 17:
                return SettingsSectionsKt$TimelineSection$1.heightLabel((TimelineHeight) object);
            case 18:
                return SettingsSectionsKt$TimelineSection$1.rulerFormatLabel((RulerFormat) object);
            case 19:
                return SettingsSectionsKt$TimelineSection$1.onRulerFormatSelected((RulerFormat) object);
            case 20:
                return SettingsSectionsKt$TimelineSection$1.onFirstToggled((Boolean) object);
            case 21:
                return SettingsSectionsKt$TimelineSection$1.onFifthSliderChanged((Float) object);
            case 22:
                return SettingsSectionsKt$TimelineSection$1.onSixthSliderChanged((Float) object);
            case 23:
                return SettingsSectionsKt$TimelineSection$1.playheadLabel((PlayheadPos) object);
            case 24:
                return SettingsSectionsKt$TimelineSection$1.onPlayheadSelected((PlayheadPos) object);
            case 25:
                return SettingsSectionsKt$TimelineSection$1.onSecondToggled((Boolean) object);
            case 26:
                return SettingsSectionsKt$TimelineSection$1.onHeightSelected((TimelineHeight) object);
            case 27:
                return SettingsSectionsKt$TimelineSection$1.onThirdToggled((Boolean) object);
            case 28:
                return SettingsSectionsKt$TimelineSection$1.onMomentumSelected((Momentum) object);
            // Every unlisted selector, 29 and negatives included, ends here and requires a
            // WaveStyle; for example, selector 35 with a Float argument throws ClassCastException.
            default:
                return SettingsSectionsKt$TimelineSection$2.waveStyleLabel((WaveStyle) object);
        }
    }
}

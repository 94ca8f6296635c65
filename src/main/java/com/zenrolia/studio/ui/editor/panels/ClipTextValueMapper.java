/*
 * Turns one panel value into the result of a single static helper in DurationPanelKt, LookPanelsKt
 * or TextPanelsKt. The integer id fixed at construction picks the helper. invoke casts its untyped
 * argument to the type that helper expects and returns the helper's result as an Object. Each id
 * must therefore be paired with the matching argument type: Clip, Integer, Float, String, TextSpec
 * or TextBg.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.data.TextBg;
import com.zenrolia.studio.data.TextSpec;

import kotlin.jvm.functions.Function1;

// One-argument panel callbacks without captured values; id selects the callback.
public final class ClipTextValueMapper implements Function1 {
    /**
     * The id is final, so an instance keeps one branch for its whole life. Any value outside 0 to
     * 21, negatives included, runs the default toggleOutline branch.
     */
    public final int id;

    public ClipTextValueMapper(int i) {
        this.id = i;
    }

    /**
     * A wrong argument type throws ClassCastException. In the Integer and Float branches, a null
     * argument throws NullPointerException when it is unboxed. The Clip, String, TextSpec and
     * TextBg branches pass null on to the helper.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                return DurationPanelKt.withPhotoDuration((Clip) obj);
            case 1:
                // The argument is unboxed to a primitive int, so id 1 with the boxed value 2 calls
                // curveChannelName(2).
                return LookPanelsKt.curveChannelName(((Integer) obj).intValue());
            case 2:
                return LookPanelsKt.resetAdjust((Clip) obj);
            case 3:
                return LookPanelsKt.resetEffect((Clip) obj);
            case 4:
                return LookPanelsKt.formatHue(((Float) obj).floatValue());
            case 5:
                return LookPanelsKt.formatSaturation(((Float) obj).floatValue());
            case 6:
                return LookPanelsKt.formatLuminance(((Float) obj).floatValue());
            case 7:
                return TextPanelsKt.fontDisplayName((String) obj);
            case 8:
                return TextPanelsKt.alignmentDisplayName((String) obj);
            case 9:
                return TextPanelsKt.formatTextSize(((Float) obj).floatValue());
            case 10:
                return TextPanelsKt.formatLetterSpacing(((Float) obj).floatValue());
            case 11:
                return TextPanelsKt.toggleShadow((TextSpec) obj);
            case 12:
                return TextPanelsKt.formatLineSpacing(((Float) obj).floatValue());
            case 13:
                return TextPanelsKt.backgroundStyleLabel((TextBg) obj);
            case 14:
                return TextPanelsKt.formatOutlineWidth(((Float) obj).floatValue());
            case 15:
                return TextPanelsKt.formatShadowBlur(((Float) obj).floatValue());
            case 16:
                return TextPanelsKt.presetDisplayName((String) obj);
            case 17:
                return TextPanelsKt.formatShadowDistance(((Float) obj).floatValue());
            case 18:
                return TextPanelsKt.formatOpacityPercent(((Float) obj).floatValue());
            case 19:
                return TextPanelsKt.formatBackgroundPadding(((Float) obj).floatValue());
            case 20:
                return TextPanelsKt.formatCornerRadius(((Float) obj).floatValue());
            case 21:
                return TextPanelsKt.formatRotationDegrees(((Float) obj).floatValue());
            // This branch serves id 22 and every id that has no case of its own, and its argument
            // must be a TextSpec.
            default:
                return TextPanelsKt.toggleOutline((TextSpec) obj);
        }
    }
}

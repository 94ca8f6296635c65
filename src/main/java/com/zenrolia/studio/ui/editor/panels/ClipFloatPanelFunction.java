/*
 * Applies a Float to a Clip through one of eight text-panel functions chosen by kind; invoke takes
 * the Clip first and the Float second.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.data.Clip;

public final class ClipFloatPanelFunction implements R2.e_2 {
    // Selects which panel callback invoke() forwards to.
    public final int kind;

    public ClipFloatPanelFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        // Both casts run before the switch, so a wrong type in either argument fails for every
        // kind. Null passes these casts and reaches the target.
        Clip clip = (Clip) obj;
        Float f = (Float) obj2;
        switch (i) {
            // Each target receives the Float first and the Clip second, the reverse of invoke's
            // argument order.
            case 0:
                return TextPanelsKt.withTextSize(f, clip);
            case 1:
                return TextPanelsKt.withLetterSpacing(f, clip);
            case 2:
                return TextPanelsKt.withLineHeight(f, clip);
            case 3:
                return TextPanelsKt.withOutlineWidth(f, clip);
            case 4:
                return TextPanelsKt.withShadowBlur(f, clip);
            case 5:
                return TextPanelsKt.withShadowOffsetX(f, clip);
            case 6:
                return TextPanelsKt.withShadowOffsetY(f, clip);
            // Kind 7 and every unlisted value land here.
            default:
                return TextPanelsKt.withTextOpacity(f, clip);
        }
    }
}

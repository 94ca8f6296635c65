/*
 * A single-argument callback that writes its input through a stored e0_2, using one of eleven
 * setters chosen by kind. Most kinds take a String, such as a category, search text or text value.
 * Kind 1 takes an Adj. Kinds 7 and 8 unbox a Boolean for setAudioGranted and setAllFlag.
 */
package com.zenrolia.studio.ui.editor.panels;

import R2.c_2;
import U.e0_2;

public final class HandlerStringLambda implements c_2 {
    // Selects which call invoke() makes.
    public final int kind;
    public final e0_2 handler;

    public HandlerStringLambda(int kind, e0_2 handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0: {
                return ClipPanelsKt$TransitionsPanel$3.selectCategory(this.handler, (String) input);
            }
            case 1: {
                return LookPanelsKt$AdjustPanel$2.selectAdjust(this.handler, (Adj) input);
            }
            case 2: {
                return LookPanelsKt$EffectsPanel$2.selectCategory(this.handler, (String) input);
            }
            case 3: {
                return LookPanelsKt$FiltersPanel$4.selectCategory(this.handler, (String) input);
            }
            case 4: {
                return TextPanelsKt$StickersPanel$2.setSearchText(this.handler, (String) input);
            }
            case 5: {
                return TextPanelsKt$StickersPanel$2.setSelectedCategory(this.handler, (String) input);
            }
            case 6: {
                return AudioPanelsKt.setSoundCategory(this.handler, (String) input);
            }
            case 7: {
                // A null input throws NullPointerException on unboxing, as it does in kind 8.
                boolean granted = ((Boolean) input).booleanValue();
                return AudioPanelsKt.setAudioGranted(this.handler, granted);
            }
            case 8: {
                boolean flag = ((Boolean) input).booleanValue();
                return ClipPanelsKt.setAllFlag(this.handler, flag);
            }
            case 9: {
                return TextPanelsKt.setTextValue(this.handler, (String) input);
            }
            // Any kind of 10 or more lands here and treats the input as a String for
            // setTextFamily.
            default: {
                return TextPanelsKt.setTextFamily(this.handler, (String) input);
            }
        }
    }
}

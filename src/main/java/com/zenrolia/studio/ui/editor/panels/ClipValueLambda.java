/*
 * A two-argument callback bound to one target that routes by kind to one of seven edits. Kinds 0
 * to 3, and 6 or above, take a Clip and a Float amount. Kind 4 takes two Strings for
 * AudioPanelsKt.addSoundToTrack. Kind 5 takes two Integers for CanvasPanelsKt.setCanvasSize, which
 * receives the target last.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.ui.editor.EditorState;

import R2.e_2;
import U.e0_2;

public final class ClipValueLambda implements e_2 {
    // Selects which call invoke() makes.
    public final int kind;
    /**
     * Cast to EditorState for kinds 0 to 5, but the default branch casts it to e0_2, so a kind of
     * 6 or above needs an e0_2 target.
     */
    public final Object target;

    public ClipValueLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0: {
                Clip clip = (Clip) first;
                // Unboxing throws NullPointerException for a null second argument, as in the other
                // Float branches.
                float amount = ((Float) second).floatValue();
                return ClipPanelsKt$BlendPanel$2.applyOpacity((EditorState) this.target, clip, amount);
            }
            case 1: {
                Clip clip = (Clip) first;
                float amount = ((Float) second).floatValue();
                return ClipPanelsKt$OpacityPanel$2.withOpacity((EditorState) this.target, clip, amount);
            }
            case 2: {
                Clip clip = (Clip) first;
                float amount = ((Float) second).floatValue();
                return ClipPanelsKt$VolumePanel$2.setClipVolume((EditorState) this.target, clip, amount);
            }
            case 3: {
                Clip clip = (Clip) first;
                float amount = ((Float) second).floatValue();
                return LookPanelsKt$FiltersPanel$4.withStrength((EditorState) this.target, clip, amount);
            }
            case 4: {
                String firstText = (String) first;
                String secondText = (String) second;
                return AudioPanelsKt.addSoundToTrack((EditorState) this.target, firstText, secondText);
            }
            case 5: {
                // The values stay boxed, so a null width or height is passed on instead of failing
                // here.
                Integer width = (Integer) first;
                Integer height = (Integer) second;
                return CanvasPanelsKt.setCanvasSize(width, height, (EditorState) this.target);
            }
            default: {
                Clip clip = (Clip) first;
                float amount = ((Float) second).floatValue();
                return LookPanelsKt$AdjustPanel$2.withAdjustAmount((e0_2) this.target, clip, amount);
            }
        }
    }
}

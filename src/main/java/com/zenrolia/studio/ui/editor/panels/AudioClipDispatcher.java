/*
 * Uses one two-argument invoke() for two unrelated jobs selected by kind. Kind 0 treats the
 * arguments as U.m_2 and Integer and shows an audio processing note. Any other kind treats them as
 * a Clip and a Float and applies a color value to the clip.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.data.Clip;

public final class AudioClipDispatcher implements R2.e_2 {
    // 0 renders an audio note, 1 applies a color value to a clip.
    public final int kind;
    public final int index;

    /**
     * The first int becomes index and the second becomes kind, so AudioClipDispatcher(3, 1) calls
     * applyColorValue with index 3 on the received clip.
     */
    public AudioClipDispatcher(int i, int i2) {
        this.kind = i2;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                U.m_2 composer = (U.m_2) obj;
                int intValue = ((Integer) obj2).intValue();
                return AudioPanelsKt.showProcessingNote(this.index, composer, intValue);
            default:
                Clip clip = (Clip) obj;
                float floatValue = ((Float) obj2).floatValue();
                return ColorPanelsKt.applyColorValue(this.index, clip, floatValue);
        }
    }
}

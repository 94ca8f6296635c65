/*
 * Serves one HSL band's slider. It captures the band, the EditorState, a U.b0_2 value and an
 * onChanged callback, then forwards each new float to the helper for saturation (id 0), hue (id 1)
 * or luminance (any other id).
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.data.HslBand;
import com.zenrolia.studio.ui.editor.EditorState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Slider callbacks for one HSL band; id selects saturation, hue or luminance.
public final class HslBandFloatHandler implements Function1 {
    public final Function0 onChanged;
    public final HslBand band;
    public final EditorState state;
    public final U.b0_2 editState;
    public final int id;

    /**
     * The U.b0_2 value and the callback are stored as given and passed unchanged on every invoke.
     */
    public HslBandFloatHandler(Function0 function0, HslBand hslBand, EditorState editorState, U.b0_2 editState, int i) {
        this.id = i;
        this.onChanged = function0;
        this.band = hslBand;
        this.state = editorState;
        this.editState = editState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.id;
        // The argument is unboxed before the switch, so a null or non-Float value fails whichever
        // id was chosen.
        float floatValue = ((Float) obj).floatValue();
        switch (i) {
            case 0:
                // All three helpers take (onChanged, band, state, editState, value) in that order,
                // so adding a channel only needs a new case.
                return LookPanelsKt.onSaturationChanged(this.onChanged, this.band, this.state, this.editState, floatValue);
            case 1:
                return LookPanelsKt.onHueChanged(this.onChanged, this.band, this.state, this.editState, floatValue);
            default:
                return LookPanelsKt.onLuminanceChanged(this.onChanged, this.band, this.state, this.editState, floatValue);
        }
    }
}

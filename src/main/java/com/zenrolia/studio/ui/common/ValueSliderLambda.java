/*
 * Single-argument callback that casts its input to m0.c_2 and hands it, together with the captured
 * callback, value and range, to one of two commitValue helpers chosen by kind. A kind of 0 picks
 * the first helper and any other value picks the second.
 */
package com.zenrolia.studio.ui.common;

public final class ValueSliderLambda implements R2.c_2 {
    // Selects which slider callback this lambda forwards to.
    public final int kind;
    public final R2.c_2 callback;
    /**
     * Value is a primitive copied in at construction, so every invocation commits the same number
     * no matter when it runs.
     */
    public final float value;
    public final R2.a_2 range;

    public ValueSliderLambda(R2.c_2 callback, float value, R2.a_2 range, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
        this.range = range;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        m0.c_2 sample = (m0.c_2) obj;
        switch (kind) {
            case 0:
                return ComponentsKt$ValueSlider$3$1$1.commitValue(this.callback, this.value, this.range, sample);
            default:
                return ComponentsKt$ValueSlider$3$3$1.commitValue(this.callback, this.value, this.range, sample);
        }
    }
}

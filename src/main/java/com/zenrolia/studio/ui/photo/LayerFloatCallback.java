/*
 * Captures a callback and a layer. On invoke it unboxes the argument as a float and passes all
 * three values to one of three layer panel targets in LayerPanelsKt.
 */
package com.zenrolia.studio.ui.photo;

public final class LayerFloatCallback implements R2.c_2 {
    public final int kind;
    public final R2.c_2 $callback;
    public final Layer $layer;

    public LayerFloatCallback(R2.c_2 callback, Layer layer, int kind) {
        this.kind = kind;
        this.$callback = callback;
        this.$layer = layer;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument must be a Float. A null throws NullPointerException on unboxing,
                // and any other type throws ClassCastException.
                return LayerPanelsKt.LayerPanel$lambda$10$lambda$5$lambda$2$lambda$1(this.$callback, this.$layer, ((Float) obj).floatValue());
            case 1:
                return LayerPanelsKt.LayerPanel$lambda$10$lambda$5$lambda$2$lambda$0(this.$callback, this.$layer, ((Float) obj).floatValue());
            default:
                return LayerPanelsKt.LayerPanel$lambda$10$lambda$7$lambda$7$lambda$4(this.$callback, this.$layer, ((Float) obj).floatValue());
        }
    }
}

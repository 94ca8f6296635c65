/*
 * Captures an action, a callback, a layer and an image look. On invoke it unboxes the argument as
 * an int and passes all five values to one of two look-control targets in LayerPanelsKt.
 */
package com.zenrolia.studio.ui.photo;

public final class LayerIntCallback implements R2.c_2 {
    public final int kind;
    public final R2.c_2 $callback;
    public final R2.a_2 $action;
    public final Layer $layer;
    public final ImageLook $look;

    public LayerIntCallback(R2.a_2 action, R2.c_2 callback, Layer layer, ImageLook imageLook, int kind) {
        this.kind = kind;
        this.$action = action;
        this.$callback = callback;
        this.$layer = layer;
        this.$look = imageLook;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument must be a non-null Integer; otherwise the cast or unboxing throws
                // before any target runs.
                return LayerPanelsKt.LookControls$lambda$3$lambda$2$lambda$3$lambda$8(this.$action, this.$callback, this.$layer, this.$look, ((Integer) obj).intValue());
            default:
                return LayerPanelsKt.LookControls$lambda$3$lambda$2$lambda$4(this.$action, this.$callback, this.$layer, this.$look, ((Integer) obj).intValue());
        }
    }
}

/*
 * Captures an action, a callback, a layer and a shape spec. On invoke it passes them, with the
 * argument, to one of three targets in LayerPanelsKt, unboxing the argument according to kind.
 */
package com.zenrolia.studio.ui.photo;

public final class ShapeValueCallback implements R2.c_2 {
    public final int kind;
    public final R2.a_2 $action;
    public final R2.c_2 $callback;
    public final Layer $layer;
    public final ShapeSpec $spec;

    public ShapeValueCallback(R2.a_2 action, R2.c_2 callback, Layer layer, ShapeSpec shapeSpec, int kind) {
        this.kind = kind;
        this.$action = action;
        this.$callback = callback;
        this.$layer = layer;
        this.$spec = shapeSpec;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return LayerPanelsKt.LayerPanel$lambda$10$lambda$9$lambda$8$lambda$7(this.$action, this.$callback, this.$layer, this.$spec, ((Integer) obj).intValue());
            case 1:
                // Unlike the other branches, kind 1 expects a Boolean. Passing an Integer here, or
                // a Boolean to kind 0 or the default, throws ClassCastException.
                return LayerPanelsKt.LayerPanel$lambda$10$lambda$9$lambda$8$lambda$1(this.$action, this.$callback, this.$layer, this.$spec, ((Boolean) obj).booleanValue());
            default:
                return LayerPanelsKt.FullShapeControls$lambda$65$lambda$50$lambda$49$lambda$48(this.$action, this.$callback, this.$layer, this.$spec, ((Integer) obj).intValue());
        }
    }
}

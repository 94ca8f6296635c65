/*
 * Captures a callback, a layer and a shape spec. On invoke it unboxes the argument as a float and
 * passes all four values to one of three shape-control targets in LayerPanelsKt.
 */
package com.zenrolia.studio.ui.photo;

public final class ShapeFloatCallback implements R2.c_2 {
    public final int kind;
    public final R2.c_2 $callback;
    public final Layer $layer;
    public final ShapeSpec $spec;

    public ShapeFloatCallback(R2.c_2 callback, Layer layer, ShapeSpec shapeSpec, int kind) {
        this.kind = kind;
        this.$callback = callback;
        this.$layer = layer;
        this.$spec = shapeSpec;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return LayerPanelsKt.FullShapeControls$lambda$65$lambda$44$lambda$43(this.$callback, this.$layer, this.$spec, ((Float) obj).floatValue());
            case 1:
                // Only kind 1 reaches onShapeValueChange. Kind 0 and every value other than 1 go
                // to the two FullShapeControls targets.
                return LayerPanelsKt.onShapeValueChange(this.$callback, this.$layer, this.$spec, ((Float) obj).floatValue());
            default:
                return LayerPanelsKt.FullShapeControls$lambda$65$lambda$53$lambda$52(this.$callback, this.$layer, this.$spec, ((Float) obj).floatValue());
        }
    }
}

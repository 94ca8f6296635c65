/*
 * Captures an action, a callback, a layer and an image look. On invoke it passes all four to one
 * of four look-control targets in LayerPanelsKt and returns the result. Nothing is computed here.
 */
package com.zenrolia.studio.ui.photo;

public final class LayerPanelAction implements R2.a_2 {
    public final int kind;
    public final R2.a_2 $action;
    public final R2.c_2 $callback;
    public final Layer $layer;
    public final ImageLook $look;

    public LayerPanelAction(R2.a_2 action, R2.c_2 callback, Layer layer, ImageLook imageLook, int kind) {
        this.kind = kind;
        this.$action = action;
        this.$callback = callback;
        this.$layer = layer;
        this.$look = imageLook;
    }

    @Override
    public final Object invoke() {
        // Kinds 0, 1 and 2 select lambda$0, lambda$1 and lambda$6. The numbers in the target names
        // do not follow kind.
        switch (this.kind) {
            case 0:
                return LayerPanelsKt.LookControls$lambda$3$lambda$2$lambda$0(this.$action, this.$callback, this.$layer, this.$look);
            case 1:
                return LayerPanelsKt.LookControls$lambda$3$lambda$2$lambda$1(this.$action, this.$callback, this.$layer, this.$look);
            case 2:
                return LayerPanelsKt.LookControls$lambda$3$lambda$2$lambda$6(this.$action, this.$callback, this.$layer, this.$look);
            // Every other kind, including 3 and negatives, runs lambda$7.
            default:
                return LayerPanelsKt.LookControls$lambda$3$lambda$2$lambda$7(this.$action, this.$callback, this.$layer, this.$look);
        }
    }
}

/*
 * Captures a callback and a layer. On invoke it passes both to one of nine ordering, flipping or
 * locking targets in LayerPanelsKt, chosen by kind. Each menu entry or button can therefore share
 * this one class and differ only in the number it was built with.
 */
package com.zenrolia.studio.ui.photo;

public final class LayerAction implements R2.a_2 {
    public final int kind;
    public final R2.c_2 $callback;
    public final Layer $layer;

    public LayerAction(R2.c_2 callback, Layer layer, int kind) {
        this.kind = kind;
        this.$callback = callback;
        this.$layer = layer;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 reach the targets named as menu actions, and kind 2 reaches
        // bringToFrontAction. Kinds 3 to 7 reach forward, backward, send-to-back, flip and
        // toggle-lock in that order.
        switch (this.kind) {
            case 0:
                return LayerPanelsKt.forwardLayerMenuAction$lambda$26(this.$callback, this.$layer);
            case 1:
                return LayerPanelsKt.backwardLayerMenuAction$lambda$27(this.$callback, this.$layer);
            case 2:
                return LayerPanelsKt.bringToFrontAction$lambda$28(this.$callback, this.$layer);
            case 3:
                return LayerPanelsKt.forwardLayerAction$lambda$20(this.$callback, this.$layer);
            case 4:
                return LayerPanelsKt.backwardLayerAction$lambda$21(this.$callback, this.$layer);
            case 5:
                return LayerPanelsKt.sendToBackAction$lambda$22(this.$callback, this.$layer);
            case 6:
                return LayerPanelsKt.flipLayerAction$lambda$23(this.$callback, this.$layer);
            case 7:
                return LayerPanelsKt.toggleLockAction$lambda$24(this.$callback, this.$layer);
            // Kind 8 and every unlisted value run lockLayerAction, which is a different target
            // from toggleLockAction at kind 7.
            default:
                return LayerPanelsKt.lockLayerAction$lambda$25(this.$callback, this.$layer);
        }
    }
}

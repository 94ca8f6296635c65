/*
 * Captures a layer, a callback, an action and an int. It implements the two-argument invoke by
 * casting the first argument to U.m_2 and unboxing the second as an int, then calls one of three
 * layer panel targets in LayerPanelsKt.
 */
package com.zenrolia.studio.ui.photo;

import R2.e_2;

public final class LayerPairCallback implements e_2 {
    public final int kind;
    public final R2.c_2 $callback;
    public final R2.a_2 $doc;
    public final int $hs;
    public final Layer $layer;

    /**
     * hs is passed unchanged to every target; this class neither reads nor range-checks it.
     */
    public LayerPairCallback(Layer layer, R2.c_2 callback, R2.a_2 doc, int hs, int kind) {
        this.kind = kind;
        this.$layer = layer;
        this.$callback = callback;
        this.$doc = doc;
        this.$hs = hs;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                // A null second argument throws on unboxing before any target runs.
                return LayerPanelsKt.LayerPanel$lambda$10$lambda$5$lambda$4(this.$layer, this.$callback, this.$doc, this.$hs, (U.m_2) first, ((Integer) second).intValue());
            case 1:
                return LayerPanelsKt.LayerPanel$lambda$10$lambda$5(this.$layer, this.$callback, this.$doc, this.$hs, (U.m_2) first, ((Integer) second).intValue());
            default:
                return LayerPanelsKt.LayerPanel$lambda$10$lambda$11$lambda$10(this.$layer, this.$callback, this.$doc, this.$hs, (U.m_2) first, ((Integer) second).intValue());
        }
    }
}

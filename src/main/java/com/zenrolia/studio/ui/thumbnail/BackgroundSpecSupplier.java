/*
 * No-argument a_2 that ties one BgSpec to a ThumbSession, so a tap can apply it. The index picks
 * which background handler receives both.
 */
package com.zenrolia.studio.ui.thumbnail;

import R2.a_2;

public final class BackgroundSpecSupplier implements a_2 {
    public final int index;
    /**
     * Fixed at construction, so every invoke of one instance passes the same BgSpec reference.
     */
    public final BgSpec spec;
    public final ThumbSession session;

    public BackgroundSpecSupplier(ThumbSession session, BgSpec spec, int index) {
        this.index = index;
        this.session = session;
        this.spec = spec;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return ThumbPanelsKt$BackgroundPanel$3.selectFrameBackground(this.session, this.spec);
            case 1:
                return ThumbPanelsKt$BackgroundPanel$3.setColorKind(this.session, this.spec);
            case 2:
                return ThumbPanelsKt$BackgroundPanel$3.setGradientKind(this.session, this.spec);
            case 3:
                return ThumbPanelsKt$BackgroundPanel$3.applyGradientPreset(this.session, this.spec);
            case 4:
                return ThumbPanelsKt$BackgroundPanel$3.toggleMirror(this.session, this.spec);
            // Index 5, and any other unlisted value, calls ThumbPanelsKt.updateBackgroundSpec
            // instead of a BackgroundPanel handler.
            default:
                return ThumbPanelsKt.updateBackgroundSpec(this.session, this.spec);
        }
    }
}

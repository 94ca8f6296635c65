/*
 * Captures a crop rectangle, a scale, geometry, a bitmap and a U.e0_2 value at construction. As a
 * Function1, it passes all of them plus the p0.d_2 argument to drawCropFrame. Unlike the
 * id-dispatched callbacks here, it has a single target and no branching.
 */
package com.zenrolia.studio.ui.photo;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function1;

public final class CropCanvasCallback implements Function1 {
    public final float left;
    public final float top;
    public final float width;
    public final float height;
    public final float scale;
    public final Geo geo;
    public final Bitmap bitmap;
    public final U.e0_2 state;

    /**
     * The four rectangle floats and the scale are copied as primitives, so drawing through this
     * instance uses the values from construction time rather than any later ones.
     */
    public CropCanvasCallback(float left, float top, float width, float height, float scale, Geo geo, Bitmap bitmap, U.e0_2 state) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.scale = scale;
        this.geo = geo;
        this.bitmap = bitmap;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        return PhotoPanelsKt$CropCanvas$1.drawCropFrame(this.left, this.top, this.width, this.height, this.scale, this.geo, this.bitmap, this.state, (p0.d_2) obj);
    }
}

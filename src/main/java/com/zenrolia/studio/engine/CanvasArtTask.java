/*
 * Captures a canvas, a start point, a size and a paint so that a chosen Art drawing routine can
 * run later through invoke; mode picks the shape, and the Art call's result becomes invoke's
 * result.
 */
package com.zenrolia.studio.engine;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class CanvasArtTask implements R2.a_2 {
    /**
     * Read only in invoke: 0 draws a star, 1 a heart and 2 a burst, and every other value,
     * negative ones included, falls through to the dot.
     */
    public final int mode;
    public final Canvas canvas;
    public final float startX;
    public final float startY;
    public final float size;
    public final Paint paint;

    public CanvasArtTask(Canvas canvas, float startX, float startY, float size, Paint paint, int mode) {
        this.mode = mode;
        this.canvas = canvas;
        this.startX = startX;
        this.startY = startY;
        this.size = size;
        this.paint = paint;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return Art.drawStar(this.canvas, this.startX, this.startY, this.size, this.paint);
            case 1:
                return Art.drawHeart(this.canvas, this.startX, this.startY, this.size, this.paint);
            case 2:
                return Art.drawBurst(this.canvas, this.startX, this.startY, this.size, this.paint);
            default:
                return Art.drawDot(this.canvas, this.startX, this.startY, this.size, this.paint);
        }
    }
}

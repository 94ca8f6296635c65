/*
 * Defers one of four Art drawing calls that take a canvas, a position and a paint, choosing the
 * shape by mode when invoke runs and returning whatever that call returns.
 */
package com.zenrolia.studio.engine;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class PaintArtTask implements R2.a_2 {
    /**
     * 0 draws the plain rounded rectangle, 1 the wide one and 2 the tall one, and any other value
     * draws the drop.
     */
    public final int mode;
    public final Canvas canvas;
    public final Paint paint;
    public final float posX;
    public final float posY;

    /**
     * Without an explicit mode the task is fixed to 3, which lands in the default branch and draws
     * the drop.
     */
    public PaintArtTask(Canvas canvas, float posX, float posY, Paint paint) {
        this.mode = 3;
        this.canvas = canvas;
        this.paint = paint;
        this.posX = posX;
        this.posY = posY;
    }

    /**
     * Fills the same fields as the four-argument form; only the explicit mode differs.
     */
    public PaintArtTask(Canvas canvas, float posX, float posY, Paint paint, int mode) {
        this.mode = mode;
        this.canvas = canvas;
        this.posX = posX;
        this.posY = posY;
        this.paint = paint;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return Art.drawRoundRect(this.canvas, this.posX, this.posY, this.paint);
            case 1:
                return Art.drawRoundRectWide(this.canvas, this.posX, this.posY, this.paint);
            case 2:
                return Art.drawRoundRectTall(this.canvas, this.posX, this.posY, this.paint);
            default:
                return Art.drawDrop(this.canvas, this.posX, this.posY, this.paint);
        }
    }
}

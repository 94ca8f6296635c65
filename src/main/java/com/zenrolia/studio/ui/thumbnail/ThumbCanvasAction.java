/*
 * Captures everything the thumbnail canvas needs to draw. When invoked with a d_2, it hands all of
 * it to ThumbnailScreenKt$ThumbCanvas$1.drawThumbnail.
 */
package com.zenrolia.studio.ui.thumbnail;

import R2.c_2;
import p0.d_2;

import android.content.Context;

public final class ThumbCanvasAction implements c_2 {
    public final ThumbDoc doc;
    public final Context context;
    public final float offsetY;
    public final float offsetX;
    public final long seed;
    public final long startTime;
    public final float scale;
    public final ThumbSession session;

    public ThumbCanvasAction(ThumbDoc doc, ThumbSession session, long startTime, float scale, float offsetX, float offsetY, Context context, long seed) {
        this.doc = doc;
        this.session = session;
        this.startTime = startTime;
        this.scale = scale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.context = context;
        this.seed = seed;
    }

    @Override
    public final Object invoke(Object obj) {
        // The arguments go out in constructor order, not field declaration order. Because of the
        // cast, any argument other than a d_2 or null throws ClassCastException.
        return ThumbnailScreenKt$ThumbCanvas$1.drawThumbnail(this.doc, this.session, this.startTime, this.scale, this.offsetX, this.offsetY, this.context, this.seed, (d_2) obj);
    }
}

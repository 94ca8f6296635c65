/*
 * Adapts three single-value handlers to R2.Function1. The kind code picks the handler, source is
 * the value fixed at construction, and the invoke argument is the value supplied on each call.
 */
package com.zenrolia.studio.ui.thumbnail;

import U.b0_2;
import U.e0_2;

public final class ThumbValueCallback implements R2.Function1 {
    public final int kind;
    /**
     * Its type depends on kind: e0_2 for 0, b0_2 for 1, and java.io.File for the default branch.
     */
    public final Object source;

    public ThumbValueCallback(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                // The Boolean is unboxed, so a null value throws NullPointerException before
                // setUnder runs.
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$ExportSheet$1.setUnder(
                        (e0_2) this.source,
                        (boolean) (Boolean) value);
            case 1:
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$ExportSheet$1.setQuality(
                        (b0_2) this.source,
                        (float) (Float) value);
            default:
                return com.zenrolia.studio.ui.thumbnail.ThumbSession$useAsCover$1$ok$1.withCoverPath(
                        (java.io.File) this.source,
                        (com.zenrolia.studio.data.Project) value);
        }
    }
}

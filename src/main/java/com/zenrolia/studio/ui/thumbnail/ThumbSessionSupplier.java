/*
 * Adapts one ThumbSession to the no-argument a_2 interface, so a single class can serve many
 * button and dismiss callbacks on the thumbnail screen. Each instance keeps its session and index
 * for life. Every invoke forwards to the ThumbnailScreenKt function that the index picks and
 * returns that function's result.
 */
package com.zenrolia.studio.ui.thumbnail;

import R2.a_2;

// The index selects which bound lambda body runs.
public final class ThumbSessionSupplier implements a_2 {
    public final int index;
    public final ThumbSession session;

    public ThumbSessionSupplier(ThumbSession session, int index) {
        this.index = index;
        this.session = session;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return ThumbnailScreenKt.closeCutout(this.session);
            case 1:
                return ThumbnailScreenKt.clearEditingText(this.session);
            case 2:
                return ThumbnailScreenKt.openTemplates(this.session);
            case 3:
                return ThumbnailScreenKt.closeExport(this.session);
            case 4:
                return ThumbnailScreenKt.closeLayers(this.session);
            case 5:
                return ThumbnailScreenKt.closeProjects(this.session);
            case 6:
                return ThumbnailScreenKt.openFrame(this.session);
            case 7:
                return ThumbnailScreenKt.undo(this.session);
            case 8:
                return ThumbnailScreenKt.redo(this.session);
            case 9:
                return ThumbnailScreenKt.openExport(this.session);
            case 10:
                return ThumbnailScreenKt.openBackground(this.session);
            case 11:
                return ThumbnailScreenKt.pickImageLayer(this.session);
            case 12:
                return ThumbnailScreenKt.addTextLayer(this.session);
            case 13:
                return ThumbnailScreenKt.openStickers(this.session);
            case 14:
                return ThumbnailScreenKt.openShapes(this.session);
            case 15:
                return ThumbnailScreenKt.openBorder(this.session);
            // Index 16 lands here, and so does any value outside 0 to 15, negatives included, so
            // an unlisted index opens the layers instead of throwing.
            default:
                return ThumbnailScreenKt.openLayers(this.session);
        }
    }
}

/*
 * Wraps a photo editing session with a selector so one class can serve as the no-argument action
 * across the editor. It covers the top and bottom bars, the layers button, and the draw, filters,
 * frame, crop, colour and cutout panels. Invoke reads kind, hands the session to exactly one
 * static method in PhotoEditorScreenKt or PhotoPanelsKt, and returns that method's result. The
 * session is the only state; it is shared with whatever else holds it, and this class never
 * changes it itself.
 */
package com.zenrolia.studio.ui.photo;

public final class PhotoScreenAction implements R2.a_2 {
    public final int kind;
    /**
     * Every target receives this same session, so every effect of an action goes through it.
     */
    public final PhotoSession $session;

    public PhotoScreenAction(PhotoSession photoSession, int kind) {
        this.kind = kind;
        this.$session = photoSession;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 10 reach PhotoEditorScreenKt, and kinds 11 to 26 reach PhotoPanelsKt. For
        // example, kind 7 runs PhotoEditorTopBar$lambda$4 and kind 14 runs
        // FramePanel$lambda$21$lambda$20.
        switch (this.kind) {
            case 0:
                return PhotoEditorScreenKt.PhotoEditorBottomBar$lambda$20$lambda$19(this.$session);
            case 1:
                return PhotoEditorScreenKt.PhotoEditorBottomBar$lambda$20$lambda$12(this.$session);
            case 2:
                return PhotoEditorScreenKt.PhotoEditorBottomBar$lambda$20$lambda$14(this.$session);
            case 3:
                return PhotoEditorScreenKt.PhotoEditorBottomBar$lambda$20$lambda$16(this.$session);
            case 4:
                return PhotoEditorScreenKt.PhotoEditorBottomBar$lambda$20$lambda$18(this.$session);
            case 5:
                return PhotoEditorScreenKt.PhotoEditorBottomBar$lambda$20$lambda$5(this.$session);
            case 6:
                return PhotoEditorScreenKt.PhotoEditorBottomBar$lambda$4(this.$session);
            case 7:
                return PhotoEditorScreenKt.PhotoEditorTopBar$lambda$4(this.$session);
            case 8:
                return PhotoEditorScreenKt.PhotoEditorTopBar$lambda$7(this.$session);
            case 9:
                return PhotoEditorScreenKt.PhotoEditorTopBar$lambda$9(this.$session);
            case 10:
                return PhotoEditorScreenKt.LayersButton$lambda$122(this.$session);
            case 11:
                return PhotoPanelsKt.DrawPanel$lambda$30$lambda$29(this.$session);
            case 12:
                return PhotoPanelsKt.DrawPanel$lambda$30$lambda$28(this.$session);
            case 13:
                return PhotoPanelsKt.FiltersPanel$lambda$22$lambda$21(this.$session);
            case 14:
                return PhotoPanelsKt.FramePanel$lambda$21$lambda$20(this.$session);
            case 15:
                return PhotoPanelsKt.FramePanel$lambda$21$lambda$18(this.$session);
            case 16:
                return PhotoPanelsKt.FramePanel$lambda$21$lambda$3(this.$session);
            case 17:
                return PhotoPanelsKt.CropPanel$lambda$30$lambda$29(this.$session);
            case 18:
                return PhotoPanelsKt.CropPanel$lambda$30$lambda$26(this.$session);
            case 19:
                return PhotoPanelsKt.ColourPanel$lambda$21$lambda$19(this.$session);
            case 20:
                return PhotoPanelsKt.ColourPanel$lambda$21$lambda$18(this.$session);
            case 21:
                return PhotoPanelsKt.ColourPanel$lambda$21$lambda$16(this.$session);
            case 22:
                return PhotoPanelsKt.ColourPanel$lambda$21$lambda$10(this.$session);
            case 23:
                return PhotoPanelsKt.ColourPanel$lambda$21$lambda$1(this.$session);
            case 24:
                return PhotoPanelsKt.ColourPanel$lambda$15(this.$session);
            case 25:
                return PhotoPanelsKt.ColourPanel$lambda$12(this.$session);
            case 26:
                return PhotoPanelsKt.ColourPanel$lambda$9(this.$session);
            // Kind 27 and any unlisted value, including negatives, run the cutout panel target. A
            // new kind therefore needs its own case above this one.
            default:
                return PhotoPanelsKt.CutoutPanel$lambda$60$lambda$59(this.$session);
        }
    }
}

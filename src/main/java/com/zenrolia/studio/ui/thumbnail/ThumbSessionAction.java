/*
 * Wraps a ThumbSession as a no-argument a_2, so many panels, pickers and sheets can share one
 * callback class. The index is fixed at construction and selects one of thirty handlers. They are
 * spread across the BackgroundPanel, BorderPanel, FramePanel, LayerPanel, StartPanel and ToolArea
 * helpers, the autosave and canvas helpers, and plain ThumbPanelsKt and ThumbnailScreenKt
 * functions. The handler's return value is passed back unchanged.
 */
package com.zenrolia.studio.ui.thumbnail;

import R2.a_2;

public final class ThumbSessionAction implements a_2 {
    public final int index;
    public final ThumbSession session;

    public ThumbSessionAction(ThumbSession session, int index) {
        this.index = index;
        this.session = session;
    }

    @Override
    public final Object invoke() {
        // Cases are grouped by owner: 0 to 4 background, 5 border, 6 and 7 frame, 8 to 11 layer
        // panel, 12 to 15 start panel, and 16 and 17 tool area. Renumbering any case changes what
        // existing instances trigger.
        switch (this.index) {
            case 0:
                return ThumbPanelsKt$BackgroundPanel$3.commitAdjustment(this.session);
            case 1:
                return ThumbPanelsKt$BackgroundPanel$3.pickBackgroundImage(this.session);
            case 2:
                return ThumbPanelsKt$BackgroundPanel$3.commitEdit(this.session);
            case 3:
                return ThumbPanelsKt$BackgroundPanel$3.toggleBgMove(this.session);
            case 4:
                return ThumbPanelsKt$BackgroundPanel$3.commitZoom(this.session);
            case 5:
                return ThumbPanelsKt$BorderPanel$3.commitHistory(this.session);
            case 6:
                return ThumbPanelsKt$FramePanel$2.resetFrame(this.session);
            case 7:
                return ThumbPanelsKt$FramePanel$2.clearFrame(this.session);
            case 8:
                return ThumbPanelsKt$LayerPanel$2.commitChanges(this.session);
            case 9:
                return ThumbPanelsKt$LayerPanel$2.commitPanel(this.session);
            case 10:
                return ThumbPanelsKt$LayerPanel$2.commitSession(this.session);
            case 11:
                return ThumbPanelsKt$LayerPanel$2.commitEdits(this.session);
            // Cases 12 to 15 all go through the StartPanel helper.
            case 12:
                return ThumbPanelsKt$StartPanel$1.pickSource(this.session);
            case 13:
                return ThumbPanelsKt$StartPanel$1.openProjects(this.session);
            case 14:
                return ThumbPanelsKt$StartPanel$1.startBlankTemplates(this.session);
            case 15:
                return ThumbPanelsKt$StartPanel$1.stopStarting(this.session);
            case 16:
                return ThumbPanelsKt$ToolArea$3.onMakeSticker(this.session);
            case 17:
                return ThumbPanelsKt$ToolArea$3.onPickGallerySticker(this.session);
            // Unlike its neighbours, this case goes to the autosave helper and returns
            // currentDoc's result for the session.
            case 18:
                return ThumbSession$autosave$1.currentDoc(this.session);
            case 19:
                return ThumbnailScreenKt$ThumbCanvas$1.closeMenu(this.session);
            // Cases 20 to 27 close or reset panels by calling ThumbPanelsKt directly.
            case 20:
                return ThumbPanelsKt.closeStickersPanel(this.session);
            case 21:
                return ThumbPanelsKt.closeShapesPanel(this.session);
            case 22:
                return ThumbPanelsKt.closeBorderPanel(this.session);
            case 23:
                return ThumbPanelsKt.resetBorderSpec(this.session);
            case 24:
                return ThumbPanelsKt.closeFramePanel(this.session);
            case 25:
                return ThumbPanelsKt.closeTemplatesPanel(this.session);
            case 26:
                return ThumbPanelsKt.closeBackgroundPanel(this.session);
            case 27:
                return ThumbPanelsKt.clearLayerSelection(this.session);
            case 28:
                return ThumbnailScreenKt.closeRename(this.session);
            // Index 29, and every other unlisted value, calls goBack.
            default:
                return ThumbnailScreenKt.goBack(this.session);
        }
    }
}

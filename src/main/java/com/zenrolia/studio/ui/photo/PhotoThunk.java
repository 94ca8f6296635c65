/*
 * Binds one PhotoSession into a no-argument Kotlin Function0 that can stand for any of thirty
 * actions. These include history commits, crop rotations and flips, panel openings, dismissals,
 * undo, and three accessors on PhotoSession lambdas. invoke takes no input and forwards the
 * session to the function chosen by id, returning its result. The instance holds only the session
 * and the id, so it can be invoked repeatedly, and each call acts on the session's state at that
 * moment.
 */
package com.zenrolia.studio.ui.photo;

import kotlin.jvm.functions.Function0;

// No-argument session actions; id selects the target.
public final class PhotoThunk implements Function0 {
    /**
     * Fixed at construction; the same instance therefore always performs the same action.
     */
    public final int id;
    public final PhotoSession session;

    public PhotoThunk(PhotoSession session, int id) {
        this.id = id;
        this.session = session;
    }

    @Override
    public final Object invoke() {
        // Ids 0 through 28 each match one case, and any other id opens the adjust panel, so an
        // out-of-range id never fails.
        switch (this.id) {
            case 0:
                return PhotoEditorScreenKt$LayerPanel$2.commitSessionEdits(this.session);
            case 1:
                return PhotoEditorScreenKt$LayerPanel$2.commitSession(this.session);
            case 2:
                return PhotoEditorScreenKt$LayerPanel$2.commitChanges(this.session);
            case 3:
                return PhotoEditorScreenKt$LayerPanel$2.commitLayerPanel(this.session);
            case 4:
                return PhotoEditorScreenKt$PhotoCanvas$1.closeMenu(this.session);
            case 5:
                return PhotoEditorScreenKt$ToolArea$2.makeStickerAction(this.session);
            case 6:
                return PhotoEditorScreenKt$ToolArea$2.pickGalleryAction(this.session);
            case 7:
                return PhotoPanelsKt$AdjustPanel$3.autoAdjust(this.session);
            case 8:
                // Several panels have their own commitHistory (ids 8, 9, 17 and 18). These are
                // distinct functions, so the id decides which panel's version runs even though
                // they share a name.
                return PhotoPanelsKt$AdjustPanel$3.commitHistory(this.session);
            case 9:
                return PhotoPanelsKt$CropPanel$3.commitHistory(this.session);
            case 10:
                // Rotation and flip each have their own id (10 to 13); there is no argument, so
                // the direction is set by the id alone.
                return PhotoPanelsKt$CropPanel$3.rotateCropLeft(this.session);
            case 11:
                return PhotoPanelsKt$CropPanel$3.rotateCropRight(this.session);
            case 12:
                return PhotoPanelsKt$CropPanel$3.flipCropVertical(this.session);
            case 13:
                return PhotoPanelsKt$CropPanel$3.flipCropHorizontal(this.session);
            case 14:
                return PhotoPanelsKt$CutoutPanel$3.openCutout(this.session);
            case 15:
                return PhotoPanelsKt$CutoutPanel$3.startCutout(this.session);
            case 16:
                return PhotoPanelsKt$DrawPanel$3.toggleEraseStrokes(this.session);
            case 17:
                return PhotoPanelsKt$FiltersPanel$4.commitHistory(this.session);
            case 18:
                return PhotoPanelsKt$FramePanel$3.commitHistory(this.session);
            case 19:
                return PhotoSession$autosave$1.currentDoc(this.session);
            case 20:
                return PhotoSession$render$1.currentColourKey(this.session);
            case 21:
                return PhotoSession$render$2.currentGeo(this.session);
            case 22:
                return PhotoEditorScreenKt.toggleMenuOrCancel(this.session);
            case 23:
                return PhotoEditorScreenKt.dismissCutoutEditor(this.session);
            case 24:
                return PhotoEditorScreenKt.clearEditingText(this.session);
            case 25:
                return PhotoEditorScreenKt.dismissExportSheet(this.session);
            case 26:
                return PhotoEditorScreenKt.dismissRenameDialog(this.session);
            case 27:
                return PhotoEditorScreenKt.undoEdit(this.session);
            case 28:
                return PhotoEditorScreenKt.openCropPanel(this.session);
            default:
                return PhotoEditorScreenKt.openAdjustPanel(this.session);
        }
    }
}

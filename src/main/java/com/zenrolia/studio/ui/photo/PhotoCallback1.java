/*
 * Turns one PhotoSession into a single-argument Kotlin Function1 that can serve as any of
 * twenty-five callbacks, from layer updates and slider setters to bitmap saves and sticker
 * creation. The id fixed at construction picks the target. invoke casts its one argument to the
 * type that target needs and passes it along with the session, returning whatever the target
 * returns.
 */
package com.zenrolia.studio.ui.photo;

import android.graphics.Bitmap;

import java.util.List;

import kotlin.jvm.functions.Function1;

// One-argument session callbacks; id selects the target.
public final class PhotoCallback1 implements Function1 {
    public final int id;
    public final PhotoSession session;

    public PhotoCallback1(PhotoSession session, int id) {
        this.id = id;
        this.session = session;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each branch casts obj differently (Layer, Function1, String, m0.c_2, Float, Integer,
        // Bitmap, U.H_2 or List), so the caller must supply the type matching this instance's id
        // or a ClassCastException is thrown. Ids above 23 or below 0 all reach makeStickerFromId.
        switch (this.id) {
            case 0:
                return PhotoEditorScreenKt$LayerPanel$2.updateLiveLayer(this.session, (Layer) obj);
            case 1:
                return PhotoEditorScreenKt$LayerPanel$2.previewLayerChange(this.session, (Layer) obj);
            case 2:
                // Ids 2 and 5 receive a Function1 rather than a plain value, so the target is
                // handed a transform to apply instead of a finished result.
                return PhotoEditorScreenKt$LayerPanel$2.replaceLayers(this.session, (Function1) obj);
            case 3:
                return PhotoEditorScreenKt$LayerPanel$2.selectLayer(this.session, (String) obj);
            case 4:
                return PhotoEditorScreenKt$LayerPanel$2.liveLayerChange(this.session, (Layer) obj);
            case 5:
                return PhotoEditorScreenKt$PhotoCanvas$1.updateLayers(this.session, (Function1) obj);
            case 6:
                return PhotoEditorScreenKt$PhotoCanvas$1.selectLayer(this.session, (String) obj);
            case 7:
                return PhotoEditorScreenKt$ToolArea$2.addShapeAction(this.session, (String) obj);
            case 8:
                return PhotoEditorScreenKt$ToolArea$2.addStickerAction(this.session, (String) obj);
            case 9:
                return PhotoEditorScreenKt$TopBar$1$2$1.openRenameAction(this.session, (m0.c_2) obj);
            case 10:
                return PhotoEditorScreenKt$TopBar$1$7$1.showCompareHint(this.session, (m0.c_2) obj);
            case 11:
                // Float and Integer arguments are unboxed in the branch itself, so a null argument
                // throws NullPointerException before the target runs.
                return PhotoPanelsKt$CropPanel$3.setStraighten(this.session, ((Float) obj).floatValue());
            case 12:
                return PhotoPanelsKt$CutoutPanel$3.setCutoutColor(this.session, ((Integer) obj).intValue());
            case 13:
                return PhotoPanelsKt$DrawPanel$3.setStrokeColor(this.session, ((Integer) obj).intValue());
            case 14:
                return PhotoPanelsKt$DrawPanel$3.setStrokeWidth(this.session, ((Float) obj).floatValue());
            case 15:
                return PhotoPanelsKt$FiltersPanel$4.updateStrengthLive(this.session, ((Float) obj).floatValue());
            case 16:
                return PhotoPanelsKt$FramePanel$3.setFrameColor(this.session, ((Integer) obj).intValue());
            case 17:
                return PhotoPanelsKt$FramePanel$3.setFrameSize(this.session, ((Float) obj).floatValue());
            case 18:
                return PhotoEditorScreenKt.saveCutoutMask(this.session, (Bitmap) obj);
            case 19:
                return PhotoEditorScreenKt.saveStickerBitmap(this.session, (Bitmap) obj);
            case 20:
                return PhotoEditorScreenKt.renamePhotoDoc(this.session, (String) obj);
            case 21:
                return PhotoEditorScreenKt.onDisposeEffect(this.session, (U.H_2) obj);
            case 22:
                return PhotoPanelsKt.setLutStrength(this.session, ((Float) obj).floatValue());
            case 23:
                // This is the only branch that takes a List; the List is forwarded as a raw type
                // with no element checks here.
                return PhotoSession.addPickedSticker(this.session, (List) obj);
            default:
                return PhotoSession.makeStickerFromId(this.session, (String) obj);
        }
    }
}

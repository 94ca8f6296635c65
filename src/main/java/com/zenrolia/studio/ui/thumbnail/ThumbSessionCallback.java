/*
 * Wraps a ThumbSession as the one-argument R2.c_2 interface, so setters, pickers and image
 * handlers can share one class. invoke casts its argument to the type the indexed handler needs
 * and passes it along with the captured session. A null argument passes any cast, so the handler
 * then receives null.
 */
package com.zenrolia.studio.ui.thumbnail;

import U.H_2;

import android.graphics.Bitmap;

import com.zenrolia.studio.ui.photo.Layer;

import java.util.List;

public final class ThumbSessionCallback implements R2.c_2 {
    public final int index;
    public final ThumbSession session;

    public ThumbSessionCallback(ThumbSession session, int index) {
        this.index = index;
        this.session = session;
    }

    @Override
    public final Object invoke(Object obj) {
        // Argument types by case: Integer for 0, 1, 2 and 5, Float for 3, 4 and 6, and Boolean for
        // 7. An argument of another type throws ClassCastException before the handler runs.
        switch (this.index) {
            case 0:
                return ThumbPanelsKt$BackgroundPanel$3.setSolidColor(this.session, (Integer) obj);
            case 1:
                return ThumbPanelsKt$BackgroundPanel$3.setColor(this.session, (Integer) obj);
            case 2:
                return ThumbPanelsKt$BackgroundPanel$3.setColor2(this.session, (Integer) obj);
            case 3:
                return ThumbPanelsKt$BackgroundPanel$3.setAngle(this.session, (Float) obj);
            case 4:
                return ThumbPanelsKt$BackgroundPanel$3.setZoom(this.session, (Float) obj);
            case 5:
                return ThumbPanelsKt$BorderPanel$3.setBorderColor(this.session, (Integer) obj);
            case 6:
                return ThumbPanelsKt$BorderPanel$3.previewBorderWidth(this.session, (Float) obj);
            case 7:
                return ThumbPanelsKt$FramePanel$2.setFrameVisible(this.session, (Boolean) obj);
            // Cases 8 and 17 both take an R2.c_2 and update layers, one through the layer panel
            // and one through the canvas. Likewise, 9 and 18 each call a selectLayer with a String
            // from those two places.
            case 8:
                return ThumbPanelsKt$LayerPanel$2.updateLayers(this.session, (R2.c_2) obj);
            case 9:
                return ThumbPanelsKt$LayerPanel$2.selectLayer(this.session, (String) obj);
            case 10:
                return ThumbPanelsKt$LayerPanel$2.setEyedrop(this.session, (String) obj);
            case 11:
                return ThumbPanelsKt$LayerPanel$2.updateLiveImage(this.session, (Layer) obj);
            case 12:
                return ThumbPanelsKt$LayerPanel$2.updateLiveShape(this.session, (Layer) obj);
            case 13:
                return ThumbPanelsKt$LayerPanel$2.updateLiveSticker(this.session, (Layer) obj);
            case 14:
                return ThumbPanelsKt$ToolArea$3.onAddSticker(this.session, (String) obj);
            case 15:
                return ThumbPanelsKt$ToolArea$5.onAddShape(this.session, (String) obj);
            // Cases 16, 19 and 20 take an m0.c_2, each going to a different screen helper.
            case 16:
                return ThumbnailScreenKt$MiniPreview$1$1$2$1$1.toggleMiniLight(this.session, (m0.c_2) obj);
            case 17:
                return ThumbnailScreenKt$ThumbCanvas$1.updateLayers(this.session, (R2.c_2) obj);
            case 18:
                return ThumbnailScreenKt$ThumbCanvas$1.selectLayer(this.session, (String) obj);
            case 19:
                return ThumbnailScreenKt$ThumbCanvas$1$gestures$3$1.resetBgZoom(this.session, (m0.c_2) obj);
            case 20:
                return ThumbnailScreenKt$TopBar$1$2$1.openRenameIfHistory(this.session, (m0.c_2) obj);
            // Cases 21 to 23 take a List and go to the ThumbSession picker handlers. Case 24 takes
            // a String and case 25 takes an H_2.
            case 21:
                return ThumbSession.onGalleryStickerPicked(this.session, (List) obj);
            case 22:
                return ThumbSession.onBackgroundPicked(this.session, (List) obj);
            case 23:
                return ThumbSession.onSourcePicked(this.session, (List) obj);
            case 24:
                return ThumbSession.onStickerIdChosen(this.session, (String) obj);
            case 25:
                return ThumbnailScreenKt.disposeSession(this.session, (H_2) obj);
            case 26:
                return ThumbnailScreenKt.setDocName(this.session, (String) obj);
            case 27:
                return ThumbnailScreenKt.applyCutout(this.session, (Bitmap) obj);
            // Index 28, and every other unlisted value, saves a sticker from the Bitmap. Case 27
            // needs the same argument type for a cutout.
            default:
                return ThumbnailScreenKt.saveSticker(this.session, (Bitmap) obj);
        }
    }
}

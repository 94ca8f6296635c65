/*
 * Holds two untyped values and an index, and on each no-argument invoke casts them to the types
 * the chosen target function needs. Which slot holds which kind of value depends on the index, so
 * the creator of each instance and this switch must agree on the slot layout. The two-argument
 * constructor fixes one case, and the three-argument one covers any index.
 */
package com.zenrolia.studio.ui.photo;

import android.content.Context;

import com.zenrolia.studio.data.FilterSpec;
import com.zenrolia.studio.data.LutRef;
import com.zenrolia.studio.data.TextFont;
import com.zenrolia.studio.data.TextSpec;

/** Zero-argument callbacks over two captured values, chosen by index. */
public final class CurvesDragCancelListener implements R2.a_2 {
   public final int index;
   public final Object first;
   public final Object second;

   /**
    * Fixes index 10 and stores the session in first, which is the slot case 10 reads it back from.
    */
   public CurvesDragCancelListener(PhotoSession session, R2.a_2 onDismiss) {
      this.index = 10;
      this.first = session;
      this.second = onDismiss;
   }

   /**
    * The parameter order is (second, index, first), not field order, so a call such as
    * (menuAction, 0, item) stores item in first and menuAction in second for case 0.
    */
   public CurvesDragCancelListener(Object second, int index, Object first) {
      this.index = index;
      this.second = second;
      this.first = first;
   }

   @Override
   public Object invoke() {
      // Any index above 16 or below 0 reaches the default branch, onPresetBitmapTapped, which then
      // expects an R2.c_2 in second and a TextSpec in first.
      switch (this.index) {
         case 0:
            return CommonKt$AnchoredMenu$3$1.runMenuItem((R2.a_2)this.second, (MenuItem)this.first);
         case 1:
            return CutoutKt$CutoutEditor$2.setLassoMode((LassoMode)this.second, (U.e0_2)this.first);
         case 2:
            return CutoutKt$CutoutEditor$2.selectShape((CShape)this.second, (U.e0_2)this.first);
         case 3:
            return CutoutKt$CutoutEditor$2.setView((CView)this.second, (U.e0_2)this.first);
         case 4:
            return CutoutKt$CutoutEditor$2$1$2.resetZoomAndPan((U.a0_2)this.second, (U.e0_2)this.first);
         case 5:
            return PhotoHomeKt$DraftCard$1$5.cancelConfirm((U.e0_2)this.second, (U.e0_2)this.first);
         case 6:
            return PhotoPanelsKt$AdjustPanel$3.selectAdjustment((PAdj)this.second, (U.e0_2)this.first);
         case 7:
            // Slot roles are not uniform. Here second holds the session and first the U.b0_2,
            // while case 10 reads the session from first. A swap would surface only as a
            // ClassCastException at invoke time.
            return PhotoPanelsKt$CurvesEditor$4$1.endDrag((PhotoSession)this.second, (U.b0_2)this.first);
         case 8: {
            // first holds the StrokeKind and second the session, so the arguments are reordered
            // before the call.
            StrokeKind kind = (StrokeKind)this.first;
            return PhotoPanelsKt$DrawPanel$3.selectStrokeKind((PhotoSession)this.second, kind);
         }
         case 9:
            return PhotoPanelsKt$ExportSheet$2.selectFormat((ImgFormat)this.second, (U.e0_2)this.first);
         case 10:
            return PhotoPanelsKt$ExportSheet$2.useInVideoAndDismiss((PhotoSession)this.first, (R2.a_2)this.second);
         case 11:
            return PhotoPanelsKt$FiltersPanel$4.selectFilter((PhotoSession)this.second, (FilterSpec)this.first);
         case 12:
            return StickerPickerKt$StickerPicker$4$2.selectSticker((U.e0_2)this.first, (String)this.second);
         case 13:
            return TextStyleKt$FontPicker$3.onFontTap((R2.c_2)this.second, (TextFont)this.first);
         case 14:
            return TextStyleKt$FontPicker$3.onUserFontTap((R2.c_2)this.second, (String)this.first);
         case 15:
            // This is one of the few cases that reads first before second: the U.e0_2 comes from
            // first and the Context from second.
            return PhotoHomeKt.tickAndShowMenu((U.e0_2)this.first, (Context)this.second);
         case 16:
            return PhotoPanelsKt.applyLut((PhotoSession)this.second, (LutRef)this.first);
         default:
            return TextStyleKt.onPresetBitmapTapped((R2.c_2)this.second, (TextSpec)this.first);
      }
   }
}

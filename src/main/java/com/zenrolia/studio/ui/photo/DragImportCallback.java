/*
 * Routes a one-argument call either to saturation and value updating from a drag, or to importing
 * a LUT from a Uri into the session. Both modes share the three untyped slots, and their types
 * differ by index.
 */
package com.zenrolia.studio.ui.photo;

import android.content.Context;
import android.net.Uri;

import y0.t_2;

/** Saturation/value drag callback (index 0) or LUT import callback. */
public final class DragImportCallback implements R2.c_2 {
   public final int index;
   public final Object first;
   public final Object second;
   public final Object third;

   /**
    * No constructor fixes the index, so the caller must fill first, second and third with the
    * types that index reads.
    */
   public DragImportCallback(Object first, Object second, Object third, int index) {
      this.index = index;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public Object invoke(Object value) {
      // Index 0 expects an m0.c_2 argument with a t_2 and two U.a0_2 captured. Every other index
      // expects a Uri argument, with an h3.d_2, a Context and a PhotoSession in first, second and
      // third.
      switch (this.index) {
         case 0: {
            m0.c_2 sample = (m0.c_2)value;
            return CommonKt$ColorPickerDialog$4$1$1$1.updateSatValFromDrag((t_2)this.first, (U.a0_2)this.second, (U.a0_2)this.third, sample);
         }
         default: {
            Uri uri = (Uri)value;
            return PhotoPanelsKt.importLut((h3.d_2)this.first, (Context)this.second, (PhotoSession)this.third, uri);
         }
      }
   }
}

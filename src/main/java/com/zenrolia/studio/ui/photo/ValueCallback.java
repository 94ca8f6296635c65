/*
 * Holds two untyped values and routes a one-argument call, chosen by index, to hue dragging, live
 * text styling, adjustment preview, colour picking, text edits or mini wheel drawing. The argument
 * is unboxed or cast per case, so each index fixes both the captured types and the accepted
 * argument type.
 */
package com.zenrolia.studio.ui.photo;

import com.zenrolia.studio.data.TextSpec;
import com.zenrolia.studio.data.Wheel;

import java.util.List;

import y0.t_2;

/** One-argument callbacks over two captured values, chosen by index. */
public final class ValueCallback implements R2.c_2 {
   public final int index;
   public final Object first;
   public final Object second;

   /**
    * The parameter order is (first, index, second), with the index in the middle.
    */
   public ValueCallback(Object first, int index, Object second) {
      this.index = index;
      this.first = first;
      this.second = second;
   }

   @Override
   public Object invoke(Object value) {
      // Index 6, and any index outside 0 to 5, draws the mini wheel with a List in first and a
      // Wheel in second.
      switch (this.index) {
         case 0: {
            m0.c_2 sample = (m0.c_2)value;
            return CommonKt$ColorPickerDialog$4$1$4$1.updateHueFromDrag((t_2)this.first, (U.a0_2)this.second, sample);
         }
         case 1: {
            TextSpec spec = (TextSpec)value;
            return PhotoEditorScreenKt$LayerPanel$2.liveTextStyle((PhotoSession)this.first, (Layer)this.second, spec);
         }
         case 2: {
            // The argument must be a boxed Float, and in case 3 a boxed Integer. Null fails on
            // unboxing.
            float amount = (Float)value;
            return PhotoPanelsKt$AdjustPanel$3.previewAdjustment((PhotoSession)this.first, (U.e0_2)this.second, amount);
         }
         case 3: {
            int color = (Integer)value;
            return CommonKt.pickColorAndClose((R2.c_2)this.first, (U.e0_2)this.second, color);
         }
         case 4: {
            // Here second carries the layer id String and first the session, while the call's
            // argument supplies the new text.
            String layerId = (String)this.second;
            String text = (String)value;
            return PhotoEditorScreenKt.applyTextEdit((PhotoSession)this.first, layerId, text);
         }
         case 5: {
            List list = (List)value;
            // Both captured slots are Strings in this case, and the argument is a List. Its
            // element type is not checked here.
            return PhotoEditorScreenKt.replaceTextInLayers((String)this.first, (String)this.second, list);
         }
         default: {
            p0.d_2 scope = (p0.d_2)value;
            return PhotoPanelsKt.drawMiniWheel((List)this.first, (Wheel)this.second, scope);
         }
      }
   }
}

/*
 * Binds one captured value to a one-argument callback and routes each call to a function chosen by
 * index. The captured value and the call's argument are both cast per case, so the creator must
 * pair each index with the matching captured type.
 */
package com.zenrolia.studio.ui.photo;

import com.zenrolia.studio.data.LutRef;
import com.zenrolia.studio.data.TextFont;
import com.zenrolia.studio.data.TextSpec;
import com.zenrolia.studio.data.WakeSettings;

/** One-argument callbacks over a single captured value, chosen by index. */
public final class PickerCallback implements R2.c_2 {
   public final int index;
   public final Object captured;

   /**
    * The captured object is untyped. Its real type is checked only when invoke casts it.
    */
   public PickerCallback(Object captured, int index) {
      this.index = index;
      this.captured = captured;
   }

   @Override
   public Object invoke(Object value) {
      // The expected types change per case. Index 2, for example, needs a TextFont captured and a
      // TextSpec argument. Indexes 5 and up, and negative ones, fall to applyPreset with two
      // TextSpecs.
      switch (this.index) {
         case 0:
            return PhotoPanelsKt$LutTab$import$1$1$1.withLut((LutRef)this.captured, (WakeSettings)value);
         case 1:
            return PhotoPanelsKt$MiniWheel$1$1.runOnReset((R2.a_2)this.captured, (m0.c_2)value);
         case 2:
            return TextStyleKt$FontPicker$3.applyFont((TextFont)this.captured, (TextSpec)value);
         case 3:
            return CommonKt.menuOffset((m0.c_2)this.captured, (Z0.b_2)value);
         case 4:
            return StickerPickerKt.onItem((R2.c_2)this.captured, (C.x_2)value);
         default:
            return TextStyleKt.applyPreset((TextSpec)this.captured, (TextSpec)value);
      }
   }
}

/*
 * Binds one captured String to a one-argument callback that updates settings or a TextSpec. The
 * index chooses which function receives the string together with the call's argument.
 */
package com.zenrolia.studio.ui.photo;

import com.zenrolia.studio.data.TextSpec;
import com.zenrolia.studio.data.WakeSettings;

public final class StickerAddAction implements R2.c_2 {
   public final int index;
   public final String text;

   /**
    * The index is last. The text is stored once and passed to every call of this instance.
    */
   public StickerAddAction(String text, int index) {
      this.index = index;
      this.text = text;
   }

   @Override
   public Object invoke(Object value) {
      // Cases 0, 2 and the default expect a WakeSettings argument, and case 1 expects a TextSpec.
      // The default covers index 3 and every value outside 0 to 3.
      switch (this.index) {
         case 0:
            return StickerPickerKt$StickerPicker$4$2.updateSettings(this.text, (WakeSettings)value);
         case 1:
            return TextStyleKt$FontPicker$3.applyUserFont(this.text, (TextSpec)value);
         case 2:
            return PhotoSessionKt.updateSessionSettings(this.text, (WakeSettings)value);
         default:
            return StickerPickerKt.updateStickerSettings(this.text, (WakeSettings)value);
      }
   }
}

/*
 * Applies a Float from the call to one of thirteen text style properties. The setter receives the
 * captured update callback and TextSpec. The index alone chooses the property, and every setter
 * gets the same update and spec pair.
 */
package com.zenrolia.studio.ui.photo;

import com.zenrolia.studio.data.TextSpec;

/** Float setters applied to a captured TextSpec through `update`, chosen by index. */
public final class TextFloatSetter implements R2.c_2 {
   public final int index;
   public final R2.c_2 update;
   public final TextSpec spec;

   /**
    * The index is last. The same spec reference is passed on every call of this instance.
    */
   public TextFloatSetter(R2.c_2 update, TextSpec spec, int index) {
      this.index = index;
      this.update = update;
      this.spec = spec;
   }

   @Override
   public Object invoke(Object value) {
      // Unboxing happens before the switch, so a null or non-Float argument fails for every index.
      float amount = ((Float)value).floatValue();
      // Indexes 0 to 11 map one to one. Index 12, or any other value such as 13 or -1, sets the
      // shadow spread.
      switch (this.index) {
         case 0:
            return TextStyleKt.setFillOpacity(this.update, this.spec, amount);
         case 1:
            return TextStyleKt.setStrokeWidth(this.update, this.spec, amount);
         case 2:
            return TextStyleKt.setShadowBlur(this.update, this.spec, amount);
         case 3:
            return TextStyleKt.setLineSpacing(this.update, this.spec, amount);
         case 4:
            return TextStyleKt.setLetterSpacing(this.update, this.spec, amount);
         case 5:
            return TextStyleKt.setShadowStrength(this.update, this.spec, amount);
         case 6:
            return TextStyleKt.setGlowRadius(this.update, this.spec, amount);
         case 7:
            return TextStyleKt.setWeight(this.update, this.spec, amount);
         case 8:
            return TextStyleKt.setBgOpacity(this.update, this.spec, amount);
         case 9:
            return TextStyleKt.setBgCorner(this.update, this.spec, amount);
         case 10:
            return TextStyleKt.setShadowOffsetY(this.update, this.spec, amount);
         case 11:
            return TextStyleKt.setBgPadding(this.update, this.spec, amount);
         default:
            return TextStyleKt.setShadowSpread(this.update, this.spec, amount);
      }
   }
}

/*
 * Maps a one-argument call to one of twenty stateless functions chosen by index. No value is
 * captured, so two instances with the same index behave the same. Most cases transform a TextSpec,
 * the Float cases format a slider value, and the two String cases and the Shapes.Def case serve
 * the sticker picker.
 */
package com.zenrolia.studio.ui.photo;

import com.zenrolia.studio.data.TextSpec;

/** Capture-free one-argument callbacks for sticker and text style controls, chosen by index. */
public final class TextStyleSetter implements R2.c_2 {
   public final int index;

   /**
    * The index is the only state, and it is fixed at construction.
    */
   public TextStyleSetter(int index) {
      this.index = index;
   }

   @Override
   public Object invoke(Object value) {
      // The expected argument type depends on the index: Shapes.Def for 0, String for 1 and 8,
      // Float for 11 to 17, and TextSpec for the rest. A mismatched argument throws
      // ClassCastException.
      switch (this.index) {
         case 0:
            return StickerPickerKt.fromShape((Shapes.Def)value);
         case 1:
            return StickerPickerKt.mapText((String)value);
         case 2:
            return TextStyleKt.clearFillGradientSpec((TextSpec)value);
         case 3:
            return TextStyleKt.toggleUppercase((TextSpec)value);
         case 4:
            return TextStyleKt.toBoxBackground((TextSpec)value);
         case 5:
            return TextStyleKt.toggleUppercaseText((TextSpec)value);
         case 6:
            return TextStyleKt.withGradient((TextSpec)value);
         case 7:
            return TextStyleKt.toCentreAligned((TextSpec)value);
         case 8:
            return TextStyleKt.passThroughString((String)value);
         case 9:
            return TextStyleKt.toPillBackground((TextSpec)value);
         case 10:
            return TextStyleKt.toggleItalic((TextSpec)value);
         case 11:
            // The seven formatting cases, 11 to 17, each cast to Float, so only boxed floats are
            // accepted.
            return TextStyleKt.formatStrokePercent((Float)value);
         case 12:
            return TextStyleKt.formatOutlinePercent((Float)value);
         case 13:
            return TextStyleKt.formatShadowPercent((Float)value);
         case 14:
            return TextStyleKt.formatGlowPercent((Float)value);
         case 15:
            return TextStyleKt.formatWeight((Float)value);
         case 16:
            return TextStyleKt.formatPercent((Float)value);
         case 17:
            return TextStyleKt.formatScale((Float)value);
         case 18:
            return TextStyleKt.toLeftAligned((TextSpec)value);
         case 19:
            return TextStyleKt.toRightAligned((TextSpec)value);
         // Index 20, and any index outside 0 to 19, clears the background through toNoBackground.
         default:
            return TextStyleKt.toNoBackground((TextSpec)value);
      }
   }
}

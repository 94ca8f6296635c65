/*
 * Turns the captured update callback into one of five no-argument text style actions. The index
 * alone chooses which TextStyleKt handler receives update.
 */
package com.zenrolia.studio.ui.photo;

public final class TextStyleToggleAction implements R2.a_2 {
   public final int index;
   public final R2.c_2 update;

   /**
    * The index is last, after the update callback it applies to.
    */
   public TextStyleToggleAction(R2.c_2 update, int index) {
      this.index = index;
      this.update = update;
   }

   @Override
   public Object invoke() {
      // Read once before the switch, because every branch passes the same update.
      R2.c_2 update = this.update;
      switch (this.index) {
         case 0:
            return TextStyleKt.onStrokePicked(update);
         case 1:
            return TextStyleKt.onItalicClicked(update);
         case 2:
            return TextStyleKt.onFillClicked(update);
         case 3:
            return TextStyleKt.onGradientClicked(update);
         // Index 4, and any other value outside 0 to 3, runs the uppercase chip handler.
         default:
            return TextStyleKt.onUppercaseChipClicked(update);
      }
   }
}

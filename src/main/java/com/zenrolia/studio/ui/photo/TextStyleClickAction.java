/*
 * Binds an update callback, a TextSpec and a no-argument callback to one of nine click handlers
 * for background, alignment, uppercase and gradient options. The index alone chooses the handler,
 * and each handler receives all three captured values unchanged.
 */
package com.zenrolia.studio.ui.photo;

import com.zenrolia.studio.data.TextSpec;

/** Zero-argument text style callbacks over `(update, spec, callback)`, chosen by index. */
public final class TextStyleClickAction implements R2.a_2 {
   public final int index;
   public final R2.c_2 update;
   public final TextSpec spec;
   public final R2.a_2 callback;

   /**
    * The index is last. The same spec reference is passed on every invoke of this instance.
    */
   public TextStyleClickAction(R2.c_2 update, TextSpec spec, R2.a_2 callback, int index) {
      this.index = index;
      this.update = update;
      this.spec = spec;
      this.callback = callback;
   }

   @Override
   public Object invoke() {
      // Indexes 0 to 7 are explicit. Index 8, and any other value, runs onGradientPicked.
      switch (this.index) {
         case 0: {
            // Each case copies the callback to a local but passes the same three captured values.
            R2.a_2 callback = this.callback;
            return TextStyleKt.onNoBackgroundClicked(this.update, this.spec, callback);
         }
         case 1: {
            R2.a_2 callback = this.callback;
            return TextStyleKt.onBoxBackgroundClicked(this.update, this.spec, callback);
         }
         case 2: {
            R2.a_2 callback = this.callback;
            return TextStyleKt.onPillClicked(this.update, this.spec, callback);
         }
         case 3: {
            R2.a_2 callback = this.callback;
            return TextStyleKt.onAlignLeftClicked(this.update, this.spec, callback);
         }
         case 4: {
            R2.a_2 callback = this.callback;
            return TextStyleKt.onAlignCentreClicked(this.update, this.spec, callback);
         }
         case 5: {
            R2.a_2 callback = this.callback;
            return TextStyleKt.onAlignRightClicked(this.update, this.spec, callback);
         }
         case 6: {
            R2.a_2 callback = this.callback;
            return TextStyleKt.onUppercaseOptionPicked(this.update, this.spec, callback);
         }
         case 7: {
            R2.a_2 callback = this.callback;
            // This branch clears the gradient via the three-argument form, unlike the one-argument
            // clearFillGradientSpec used by TextStyleSetter.
            return TextStyleKt.clearFillGradient(this.update, this.spec, callback);
         }
         default: {
            R2.a_2 callback = this.callback;
            return TextStyleKt.onGradientPicked(this.update, this.spec, callback);
         }
      }
   }
}

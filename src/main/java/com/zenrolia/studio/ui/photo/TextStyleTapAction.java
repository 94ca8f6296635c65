/*
 * Routes a one-argument call to one of eight text style handlers. Each handler receives the
 * captured update callback, TextSpec and no-argument callback plus the call's value. Most handlers
 * take an Integer, preset tapping takes a TextSpec, and onTapWith takes an R2.c_2.
 */
package com.zenrolia.studio.ui.photo;

import com.zenrolia.studio.data.TextSpec;

/** One-argument text style callbacks over `(update, spec, callback)`, chosen by index. */
public final class TextStyleTapAction implements R2.c_2 {
   public final int index;
   public final R2.c_2 update;
   public final TextSpec spec;
   public final R2.a_2 callback;

   /**
    * The index is last. The update, spec and callback are passed unchanged to whichever handler
    * the index selects.
    */
   public TextStyleTapAction(R2.c_2 update, TextSpec spec, R2.a_2 callback, int index) {
      this.index = index;
      this.update = update;
      this.spec = spec;
      this.callback = callback;
   }

   @Override
   public Object invoke(Object value) {
      // Cases 0 to 3, 6 and the default unbox an Integer, so a null or non-Integer argument throws
      // there. Case 4 needs a TextSpec and case 5 an R2.c_2.
      switch (this.index) {
         case 0: {
            int picked = (Integer)value;
            TextSpec spec = this.spec;
            R2.a_2 callback = this.callback;
            return TextStyleKt.onOutlineWidthPicked(this.update, spec, callback, picked);
         }
         case 1: {
            int picked = (Integer)value;
            TextSpec spec = this.spec;
            R2.a_2 callback = this.callback;
            return TextStyleKt.onShadowColorPicked(this.update, spec, callback, picked);
         }
         case 2: {
            int picked = (Integer)value;
            TextSpec spec = this.spec;
            R2.a_2 callback = this.callback;
            return TextStyleKt.onGlowColorPicked(this.update, spec, callback, picked);
         }
         case 3: {
            int picked = (Integer)value;
            TextSpec spec = this.spec;
            R2.a_2 callback = this.callback;
            return TextStyleKt.onBgColorPicked(this.update, spec, callback, picked);
         }
         case 4: {
            TextSpec preset = (TextSpec)value;
            // The tapped preset comes from the argument, while this.spec is the spec captured at
            // construction.
            return TextStyleKt.onPresetTapped(this.update, this.spec, this.callback, preset);
         }
         case 5: {
            R2.c_2 picked = (R2.c_2)value;
            return TextStyleKt.onTapWith(this.update, this.spec, this.callback, picked);
         }
         case 6: {
            int picked = (Integer)value;
            TextSpec spec = this.spec;
            R2.a_2 callback = this.callback;
            return TextStyleKt.onFillOpacityPicked(this.update, spec, callback, picked);
         }
         // Index 7, and any value outside 0 to 6, applies the picked fill colour.
         default: {
            int picked = (Integer)value;
            TextSpec spec = this.spec;
            R2.a_2 callback = this.callback;
            return TextStyleKt.onFillColorPicked(this.update, spec, callback, picked);
         }
      }
   }
}

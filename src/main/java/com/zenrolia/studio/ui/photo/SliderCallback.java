/*
 * Binds one captured U.a0_2 to a one-argument callback. Index 0 sends the argument to hue ring
 * drawing, and the other indexes send a Float to one of three cutout setters that all update the
 * same captured track.
 */
package com.zenrolia.studio.ui.photo;

/** Callbacks on a captured track state: hue ring drawing and the cutout sliders. */
public final class SliderCallback implements R2.c_2 {
   public final int index;
   public final U.a0_2 track;

   public SliderCallback(U.a0_2 track, int index) {
      this.index = index;
      this.track = track;
   }

   @Override
   public Object invoke(Object value) {
      // Every branch passes the same track. Only the function applied differs, and any index of 3
      // or more, or below 0, sets the tolerance.
      switch (this.index) {
         case 0:
            return CommonKt$ColorPickerDialog$4.drawHueRing(this.track, (p0.d_2)value);
         case 1: {
            // The argument must be a boxed Float. A Double or null fails here, before setBrushDp
            // runs.
            float brush = (Float)value;
            return CutoutKt$CutoutEditor$2.setBrushDp(this.track, brush);
         }
         case 2: {
            float feather = (Float)value;
            return CutoutKt$CutoutEditor$2.setFeather(this.track, feather);
         }
         default: {
            float tolerance = (Float)value;
            return CutoutKt$CutoutEditor$2.setTolerance(this.track, tolerance);
         }
      }
   }
}

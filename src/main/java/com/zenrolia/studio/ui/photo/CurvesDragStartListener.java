/*
 * Holds four untyped values and routes a one-argument call to a hex input handler, a curve point
 * selector or a wheel press handler. The meaning of each slot changes with the index. The
 * five-argument constructor serves indexes 0 and 1, and the four-argument one builds the wheel
 * case.
 */
package com.zenrolia.studio.ui.photo;

import R2.e_2;

import android.content.Context;

import y0.t_2;

/** One-argument callbacks over four captured values, chosen by index. */
public final class CurvesDragStartListener implements R2.c_2 {
   public final int index;
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;

   /**
    * The index is last. Cases 0 and 1 reread first, second, third and fourth with the types their
    * target needs, so what is stored must match the chosen index.
    */
   public CurvesDragStartListener(Object first, U.e0_2 second, Object third, U.e0_2 fourth, int index) {
      this.index = index;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   /**
    * Fixes index 2 and stores the arguments out of their parameter order: state goes to first,
    * curve to second, context to third and callback to fourth. The default branch reads them back
    * from exactly those slots.
    */
   public CurvesDragStartListener(t_2 curve, Context context, e_2 callback, U.e0_2 state) {
      this.index = 2;
      this.second = curve;
      this.third = context;
      this.fourth = callback;
      this.first = state;
   }

   @Override
   public Object invoke(Object value) {
      // An index other than 0 or 1 passed to the five-argument constructor also reaches the
      // default branch, which then expects a t_2 in second and a Context in third.
      switch (this.index) {
         case 0: {
            String hex = (String)value;
            U.a0_2 second = (U.a0_2)this.second;
            U.a0_2 third = (U.a0_2)this.third;
            return CommonKt$ColorPickerDialog$4.onHexInput((U.e0_2)this.first, second, third, (U.a0_2)this.fourth, hex);
         }
         case 1: {
            m0.c_2 sample = (m0.c_2)value;
            U.b0_2 second = (U.b0_2)this.second;
            t_2 curve = (t_2)this.third;
            // The curve sits in third here, but in second for the wheel case.
            return PhotoPanelsKt$CurvesEditor$4$1.selectNearestPoint((PhotoSession)this.first, second, curve, (U.b0_2)this.fourth, sample);
         }
         default: {
            m0.c_2 sample = (m0.c_2)value;
            Context context = (Context)this.third;
            e_2 callback = (e_2)this.fourth;
            return PhotoPanelsKt$MiniWheel$2$1.onWheelDown((t_2)this.second, context, callback, (U.e0_2)this.first, sample);
         }
      }
   }
}

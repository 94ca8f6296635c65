/*
 * Wraps an int and a target as a no-argument callback. The constructor that is used fixes the
 * index, so only cases 0 and 1 can ever occur. Case 0 passes the int to a colour-picking function,
 * and case 1 passes it to the HSL selection setter.
 */
package com.zenrolia.studio.ui.photo;

/** Callback capturing an Int `value` and its target, chosen by constructor. */
public final class DeferredPickAction implements R2.a_2 {
   public final int index;
   public final int value;
   public final Object target;

   /**
    * Placing the int first selects index 1. For example, new DeferredPickAction(5, target) later
    * calls setHslSelected(5, target).
    */
   public DeferredPickAction(int value, U.b0_2 target) {
      this.index = 1;
      this.value = value;
      this.target = target;
   }

   /**
    * Placing the target first selects index 0, so a call with (onPick, 5) later calls
    * pickOpaqueColor(onPick, 5).
    */
   public DeferredPickAction(R2.c_2 target, int value) {
      this.index = 0;
      this.target = target;
      this.value = value;
   }

   @Override
   public Object invoke() {
      switch (this.index) {
         case 0:
            return CommonKt$ColorPickerDialog$2.pickOpaqueColor((R2.c_2)this.target, this.value);
         default:
            return PhotoPanelsKt.setHslSelected(this.value, (U.b0_2)this.target);
      }
   }
}

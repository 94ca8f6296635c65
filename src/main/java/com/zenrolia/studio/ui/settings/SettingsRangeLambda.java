/*
 * Keeps a time and three ints and, when called with a composer and a changed flag, passes all six
 * values on to updateDot.
 */
package com.zenrolia.studio.ui.settings;

// 可组合内容回调，把捕获的参数连同 Composer 转交给 updateDot
public final class SettingsRangeLambda implements R2.Function2 {
   /**
    * The four values are fixed when the callback is built and are the same on every call.
    */
   public final long timeMillis;
   public final int startValue;
   public final int endValue;
   public final int stepCount;

   public SettingsRangeLambda(int startValue, int endValue, int stepCount, long timeMillis) {
      this.timeMillis = timeMillis;
      this.startValue = startValue;
      this.endValue = endValue;
      this.stepCount = stepCount;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      U.Composer composer = (U.Composer)composerArg;
      // Unboxes the second argument, so a null or non-Integer changed value throws before
      // updateDot is reached.
      int changed = (Integer)changedArg;
      int endValue = this.endValue;
      int stepCount = this.stepCount;
      return SettingsSectionsKt.updateDot(this.timeMillis, this.startValue, endValue, stepCount, composer, changed);
   }
}

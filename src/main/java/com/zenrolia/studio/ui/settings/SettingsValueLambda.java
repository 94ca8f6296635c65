/*
 * One Function1 with two behaviours that the constructor picks: kind 0 treats the argument as a
 * Float slider value and hands it to onSliderChanged, while kind 1 treats it as a p0.d_2 and
 * forwards it to ThemesKt.onGalleryEvent together with the captured states.
 */
package com.zenrolia.studio.ui.settings;

import U.MutableState;

import W2.b_2;

import android.content.Context;

// kind 为 0 时处理滑块数值变化，否则转交主题画廊处理
public final class SettingsValueLambda implements R2.Function1 {
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;
   public final MutableState lastValue;

   /**
    * Kind 0: first is a b_2, second a Context and third the Function1 that onSliderChanged
    * receives.
    */
   public SettingsValueLambda(b_2 first, Context second, R2.Function1 third, MutableState lastValue) {
      this.kind = 0;
      this.first = first;
      this.second = second;
      this.third = third;
      this.lastValue = lastValue;
   }

   /**
    * Kind 1: first and second are u.d_2 values and third is a MutableState.
    */
   public SettingsValueLambda(u.d_2 first, u.d_2 second, MutableState lastValue, MutableState third) {
      this.kind = 1;
      this.first = first;
      this.second = second;
      this.lastValue = lastValue;
      this.third = third;
   }

   @Override
   public final Object invoke(Object value) {
      switch(kind) {
    case 0: {
         // Unboxing means a null value or a non-Float argument throws before onSliderChanged runs.
         float floatValue = (Float)value;
         R2.Function1 callback = (R2.Function1)this.third;
         MutableState state = this.lastValue;
         return SettingsScreenKt.onSliderChanged((b_2)this.first, (Context)this.second, callback, state, floatValue);
    }
    default: {
         p0.d_2 scope = (p0.d_2)value;
         return ThemesKt.onGalleryEvent((u.d_2)this.first, (u.d_2)this.second, this.lastValue, (MutableState)this.third, scope);
    }
   }
   }
}

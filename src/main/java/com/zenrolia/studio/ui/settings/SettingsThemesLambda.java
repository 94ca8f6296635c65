/*
 * Holds everything one of two theme gallery handlers needs and, when invoked with no arguments,
 * passes it to that handler and returns the handler's result. The constructor chosen fixes kind
 * for good: the ThemeConfig/ThemeMode constructor sets 0 and routes to applyMode, and the
 * all-state constructor sets 1 and routes to applyCurrentTheme. Both share one set of fields, so
 * primary and extra are typed Object and hold different kinds of value depending on the
 * constructor.
 */
package com.zenrolia.studio.ui.settings;

import U.MutableState;

import android.content.Context;
import android.content.res.Configuration;

import com.zenrolia.studio.data.WakeSettings;
import com.zenrolia.studio.ui.theme.ThemeConfig;
import com.zenrolia.studio.ui.theme.ThemeMode;

// 主题画廊回调，按 kind 分派到两个不同的处理函数
public final class SettingsThemesLambda implements R2.Function0 {
   /**
    * Set only by a constructor and final, so the casts of primary and extra in invoke always match
    * what that constructor stored.
    */
   public final int kind;
   public final Object primary;
   public final Object extra;
   public final Configuration configuration;
   public final Context context;
   public final WakeSettings settings;
   public final c3.CoroutineScope store;
   public final MutableState state;
   public final MutableState firstCallback;
   public final MutableState secondCallback;
   public final MutableState thirdCallback;
   public final u.d_2 callbackA;
   public final u.d_2 callbackB;

   /**
    * Sets kind 1, where primary and extra are both MutableState; invoke passes the arguments to
    * applyCurrentTheme in this same parameter order, so reordering one means reordering the other.
    */
   public SettingsThemesLambda(Context context, MutableState state, Configuration configuration, WakeSettings settings, c3.CoroutineScope store, MutableState firstCallback, MutableState secondCallback, MutableState thirdCallback, MutableState primary, u.d_2 callbackA, u.d_2 callbackB, MutableState extra) {
      this.kind = 1;
      this.context = context;
      this.state = state;
      this.configuration = configuration;
      this.settings = settings;
      this.store = store;
      this.firstCallback = firstCallback;
      this.secondCallback = secondCallback;
      this.thirdCallback = thirdCallback;
      this.primary = primary;
      this.callbackA = callbackA;
      this.callbackB = callbackB;
      this.extra = extra;
   }

   /**
    * Sets kind 0, where primary is a ThemeConfig and extra is a ThemeMode; applyMode receives them
    * first, followed by the remaining fields in this constructor's order.
    */
   public SettingsThemesLambda(ThemeConfig primary, ThemeMode extra, Configuration configuration, Context context, WakeSettings settings, c3.CoroutineScope store, MutableState state, MutableState firstCallback, MutableState secondCallback, MutableState thirdCallback, u.d_2 callbackA, u.d_2 callbackB) {
      this.kind = 0;
      this.primary = primary;
      this.extra = extra;
      this.configuration = configuration;
      this.context = context;
      this.settings = settings;
      this.store = store;
      this.state = state;
      this.firstCallback = firstCallback;
      this.secondCallback = secondCallback;
      this.thirdCallback = thirdCallback;
      this.callbackA = callbackA;
      this.callbackB = callbackB;
   }

   @Override
   public final Object invoke() {
      // Only 0 is matched explicitly, so kind 1 reaches the default branch.
      switch(kind) {
    case 0: {
         ThemeMode mode = (ThemeMode)this.extra;
         MutableState second = this.secondCallback;
         MutableState third = this.thirdCallback;
         return ThemesKt$ThemesGalleryScreen$2$2$1$1$2.applyMode((ThemeConfig)this.primary, mode, this.configuration, this.context, this.settings, this.store, this.state, this.firstCallback, second, third, this.callbackA, this.callbackB);
    }
    default: {
         // In this branch primary and extra were both stored as MutableState, and extra is passed
         // last, after callbackB.
         MutableState primaryState = (MutableState)this.primary;
         u.d_2 first = this.callbackA;
         return ThemesKt$ThemesGalleryScreen$6.applyCurrentTheme(this.context, this.state, this.configuration, this.settings, this.store, this.firstCallback, this.secondCallback, this.thirdCallback, primaryState, first, this.callbackB, (MutableState)this.extra);
    }
   }
   }
}

/*
 * Keeps three values plus a kind and, on invoke, casts them for one of five handlers across the
 * about, projects and text sections and the theme gallery. The field names describe only some
 * cases: in kind 3, for example, name holds a c.i_2 and context holds a ThemeConfig. Three
 * constructors fix their own kind, and a general one leaves both the kind and the types to the
 * caller.
 */
package com.zenrolia.studio.ui.settings;

import U.MutableState;

import android.content.Context;

import com.zenrolia.studio.ui.theme.ThemeConfig;

// 捕获三个值的设置回调，按 kind 分派；各字段的实际类型取决于所用构造函数
public final class SettingsContextLambda implements R2.Function0 {
   /**
    * The real types depend on kind and are set only through the constructors, so each branch's
    * casts match the values that constructor stored.
    */
   public final Object name;
   public final Object context;
   public final int kind;
   public final Object first;

   /**
    * Fixes kind 2, which hands first, context and name to the text section handler.
    */
   public SettingsContextLambda(A.E_2 first, Context context, String name) {
      this.kind = 2;
      this.first = first;
      this.context = context;
      this.name = name;
   }

   /**
    * Fixes kind 4, the default branch, where name carries the ThemeConfig to share.
    */
   public SettingsContextLambda(Context context, ThemeConfig name, MutableState first) {
      this.kind = 4;
      this.context = context;
      this.name = name;
      this.first = first;
   }

   /**
    * Fixes kind 1: name holds the c3.CoroutineScope and context the Context.
    */
   public SettingsContextLambda(c3.CoroutineScope name, MutableState first, Context context) {
      this.kind = 1;
      this.name = name;
      this.first = first;
      this.context = context;
   }

   /**
    * Used for kinds 0 and 3, which have no dedicated constructor; for kind 0, name must be a
    * String and context a Context.
    */
   public SettingsContextLambda(Object name, Object context, MutableState first, int kind) {
      this.kind = kind;
      this.name = name;
      this.context = context;
      this.first = first;
   }

   @Override
   public final Object invoke() {
      switch(kind) {
    case 0: {
         String text = (String)name;
         return SettingsSectionsKt$AboutSection$9.onItemClick((Context)context, (MutableState)first, text);
    }
    case 1: {
         Context appContext = (Context)context;
         return SettingsSectionsKt$ProjectsSection$2.onClick((c3.CoroutineScope)name, (MutableState)first, appContext);
    }
    case 2: {
         String text = (String)name;
         return SettingsSectionsKt$TextSection$2$4$1.onClick((A.E_2)first, (Context)context, text);
    }
    case 3: {
         MutableState state = (MutableState)first;
         // The names do not match the contents here: name is cast to c.i_2 and context to
         // ThemeConfig.
         return ThemesKt$ThemesGalleryScreen$2$1$1$3.launchExport((c.i_2)name, (ThemeConfig)context, state);
    }
    // Reached by kind 4 and by any kind outside 0 to 3.
    default: {
         MutableState state = (MutableState)first;
         return ThemesKt$ThemesGalleryScreen$2$1$1$3.shareThemeJson((Context)context, (ThemeConfig)name, state);
    }
   }
   }
}

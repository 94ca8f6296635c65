/*
 * Stores two values and a kind, then on invoke casts them to the types the matching handler
 * expects and calls it. Kinds 0 to 6 each name their own handler, and anything else calls
 * onChoiceSelected with first as a Function1 and second left uncast. A dedicated constructor fixes
 * kind 4 for the paste dialog and takes its two states in reverse order.
 */
package com.zenrolia.studio.ui.settings;

import U.MutableState;

import android.content.Context;

import com.zenrolia.studio.data.LutRef;
import com.zenrolia.studio.ui.theme.Contrast;
import com.zenrolia.studio.ui.theme.PaletteStyle;
import com.zenrolia.studio.ui.theme.ThemeConfig;

// 捕获两个值的设置回调，按 kind 分派
public final class SettingsPairLambda implements R2.Function0 {
   public final int kind;
   public final Object second;
   public final Object first;

   /**
    * The parameters arrive second then first, so a caller writing (a, b) stores a in second, and
    * showPasteDialog later receives a before b.
    */
   public SettingsPairLambda(MutableState second, MutableState first) {
      this.kind = 4;
      this.second = second;
      this.first = first;
   }

   /**
    * The general constructor: first and second must have the types that case kind casts them to,
    * or invoke throws ClassCastException.
    */
   public SettingsPairLambda(Object first, int kind, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke() {
      switch(kind) {
    case 0:
         return SettingsScreenKt$SettingsPageScreen$4.onSectionClick((SectionDef)first, (MutableState)second);
    case 1:
         return SettingsSectionsKt$StorageSection$4$1$1.onLutClick((Context)first, (LutRef)second);
    // Here first holds the String and second the MutableState, but onOptionClick takes the state
    // first.
    case 2: {
         String text = (String)first;
         return SettingsSectionsKt$TimelineSection$3.onOptionClick((MutableState)second, text);
    }
    case 3:
         return ThemesKt$ThemesGalleryScreen$2$1$1$3.launchImportPicker((c.i_2)first, (MutableState)second);
    case 4:
         // Receives the fields as (second, first), which matches the order they were given to the
         // kind 4 constructor.
         return ThemesKt$ThemesGalleryScreen$2$1$1$3.showPasteDialog((MutableState)second, (MutableState)first);
    case 5: {
         PaletteStyle style = (PaletteStyle)second;
         return ThemesKt$ThemesGalleryScreen$2$2$1$1$2.withPaletteStyle((ThemeConfig)first, style);
    }
    case 6: {
         Contrast contrast = (Contrast)second;
         return ThemesKt$ThemesGalleryScreen$2$2$1$1$2.withContrast((ThemeConfig)first, contrast);
    }
    // Covers kind 7 and any number outside 0 to 6; second goes through as a plain Object.
    default:
         return SettingsScreenKt.onChoiceSelected((R2.Function1)first, second);
   }
   }
}

/*
 * Bundles thirteen one-argument callbacks into one class. Each instance holds a captured string
 * and a kind code that is fixed at construction. invoke passes the incoming argument and that
 * string to the static helper that the code selects. Any caller that expects a Callbacks.OneArg
 * can take an instance without knowing which helper runs behind it.
 */
package com.zenrolia.studio.ui.settings;

import com.zenrolia.studio.data.WakeSettings;

public final class SettingsStringSettingsAction implements Callbacks.OneArg {
   /**
    * The captured string. Every branch passes it as the first argument, except kind 8, which
    * passes it second.
    */
   public final String text;
   /**
    * Selects the branch in invoke and never changes after construction.
    */
   public final int kind;

   public SettingsStringSettingsAction(String text, int kind) {
      this.kind = kind;
      this.text = text;
   }

   @Override
   public final Object invoke(Object arg) {
      int kind = this.kind;
      Object result;
      // Kinds 0 to 11 each map to one helper. Any other value, including a negative one, reaches
      // the default branch. Every branch except kind 8 casts arg to WakeSettings, so an argument
      // of another type throws ClassCastException. A null argument passes the cast unchanged and
      // reaches the helper as null.
      switch(kind) {
      case 0:
         result = SettingsSectionsKt$AppearanceSection$3.invoke$withIcon(this.text, (WakeSettings)arg);
         break;
      case 1:
         result = SettingsSectionsKt$EditorSection$2.invoke$withFontFamily(this.text, (WakeSettings)arg);
         break;
      case 2:
         result = SettingsSectionsKt$ExportSection$2.invoke$withFolder(this.text, (WakeSettings)arg);
         break;
      case 3:
         result = SettingsSectionsKt$ExportSection$2.invoke$withPattern(this.text, (WakeSettings)arg);
         break;
      case 4:
         result = SettingsSectionsKt$TextSection$1.invoke$withDefaultAnimation(this.text, (WakeSettings)arg);
         break;
      case 5:
         result = SettingsSectionsKt$TextSection$2.invoke$addFavouriteFont(this.text, (WakeSettings)arg);
         break;
      case 6:
         result = SettingsSectionsKt$TextSection$2$4$1.invoke$removeUserFont(this.text, (WakeSettings)arg);
         break;
      case 7:
         result = SettingsSectionsKt$TextSection$importFont$1$1$1.invoke$removeUserFont(this.text, (WakeSettings)arg);
         break;
      case 8:
         // Kind 8 expects an Integer argument instead of WakeSettings, and passes it ahead of the
         // text.
         result = SettingsSectionsKt$TimelineSection$3.invoke$lambda$20$lambda$13$setTrackColor((Integer)arg, this.text);
         break;
      case 9:
         result = SettingsSectionsKt$TimelineSection$3$1$4.invoke$copyWithoutTrackColor(this.text, (WakeSettings)arg);
         break;
      case 10:
         result = SettingsSectionsKt.withTitle(this.text, (WakeSettings)arg);
         break;
      case 11:
         result = SettingsSectionsKt.withOverlay(this.text, (WakeSettings)arg);
         break;
      // Reached by kind 12 and by any out-of-range kind.
      default:
         result = SettingsSectionsKt.withBackupPassword(this.text, (WakeSettings)arg);
      }

      return result;
   }
}

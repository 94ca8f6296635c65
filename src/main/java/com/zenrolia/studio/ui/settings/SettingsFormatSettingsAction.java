/*
 * Holds a captured Format and, on invoke, applies it to the WakeSettings argument through one of
 * two helpers. Kind 0 selects the first helper, and any other kind selects the second.
 */
package com.zenrolia.studio.ui.settings;

import com.zenrolia.studio.data.Format;
import com.zenrolia.studio.data.WakeSettings;

public final class SettingsFormatSettingsAction implements Callbacks.OneArg {
   public final Format format;
   public final int kind;

   public SettingsFormatSettingsAction(Format format, int kind) {
      this.kind = kind;
      this.format = format;
   }

   @Override
   public final Object invoke(Object arg) {
      int kind = this.kind;
      Object result;
      switch(kind) {
      case 0:
         result = SettingsSectionsKt$EditorSection$2.invoke$withFormat(this.format, (WakeSettings)arg);
         break;
      // Any kind other than 0, including a negative one, routes here.
      default:
         result = SettingsSectionsKt$HomeSection$2.invoke$lambda$11$withDefaultFormat(this.format, (WakeSettings)arg);
      }

      return result;
   }
}

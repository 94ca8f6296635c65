/*
 * Captures one string and, on invoke with no argument, passes it alone to one of three helpers
 * chosen by kind.
 */
package com.zenrolia.studio.ui.settings;

public final class SettingsStringThunk implements Callbacks.NoArg {
   public final String text;
   public final int kind;

   public SettingsStringThunk(String text, int kind) {
      this.kind = kind;
      this.text = text;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      Object result;
      switch(kind) {
      case 0:
         result = SettingsSectionsKt$ExportSection$2.invoke$folderLabel(this.text);
         break;
      case 1:
         result = SettingsSectionsKt$TextSection$2.invoke$starFont(this.text);
         break;
      // Kind 2 and any other code besides 0 and 1 call this helper.
      default:
         result = SettingsSectionsKt$TimelineSection$3$1$4.invoke$clearTrackColor(this.text);
      }

      return result;
   }
}

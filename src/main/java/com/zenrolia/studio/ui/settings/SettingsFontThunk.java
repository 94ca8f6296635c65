/*
 * Captures a string and another callback, and on invoke with no argument passes both to one of two
 * helpers. The stored callback is handed on to the helper without being invoked here.
 */
package com.zenrolia.studio.ui.settings;

public final class SettingsFontThunk implements Callbacks.NoArg {
   public final Callbacks.OneArg callback;
   public final String text;
   public final int kind;

   /**
    * Takes kind first and the callback last, while the fields are assigned in a different order.
    * This has no effect because the fields are independent and final.
    */
   public SettingsFontThunk(int kind, String text, Callbacks.OneArg callback) {
      this.kind = kind;
      this.callback = callback;
      this.text = text;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      Object result;
      switch(kind) {
      case 0:
         result = SettingsSectionsKt$FontPickerDialog$2.invoke$onPickFont(this.callback, this.text);
         break;
      // Every kind other than 0 calls onStarFont with the same callback and text.
      default:
         result = SettingsSectionsKt$FontPickerDialog$2.invoke$onStarFont(this.callback, this.text);
      }

      return result;
   }
}

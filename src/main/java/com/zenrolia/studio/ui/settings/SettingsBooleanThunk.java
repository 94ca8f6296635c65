/*
 * Captures a flag and a string, and on invoke with no argument passes both to one of two helpers.
 * Kind 0 selects the first helper, and every other kind selects the second.
 */
package com.zenrolia.studio.ui.settings;

public final class SettingsBooleanThunk implements Callbacks.NoArg {
   public final boolean flag;
   public final String target;
   public final int kind;

   public SettingsBooleanThunk(boolean flag, String target, int kind) {
      this.kind = kind;
      this.flag = flag;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      Object result;
      switch(kind) {
      case 0:
         result = SettingsSectionsKt$EditorSection$4$1$1.invoke$requestFavouriteToggle(this.target, this.flag);
         break;
      // Any kind except 0, including a negative one, routes to this helper.
      default:
         result = SettingsSectionsKt$HomeSection$1$1$1.invoke$lambda$4$lambda$0$setToolHidden(this.target, this.flag);
      }

      return result;
   }
}

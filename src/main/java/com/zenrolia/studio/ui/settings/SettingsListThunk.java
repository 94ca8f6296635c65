/*
 * Captures a List and an index, and on invoke with no argument passes both to one of four helpers.
 * Kinds 0 and 2 call move-up helpers, and kind 1 and the default call move-down helpers. The List
 * is stored as given and is not copied here.
 */
package com.zenrolia.studio.ui.settings;

import java.util.List;

public final class SettingsListThunk implements Callbacks.NoArg {
   public final int index;
   public final List list;
   public final int kind;

   /**
    * The List comes first in this constructor but third in SettingsListIndexAction, so the two
    * types cannot be built with the same argument order.
    */
   public SettingsListThunk(List list, int index, int kind) {
      this.kind = kind;
      this.list = list;
      this.index = index;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      Object result;
      switch(kind) {
      case 0:
         result = SettingsSectionsKt$EditorSection$4$1$1.invoke$requestMoveUp(this.list, this.index);
         break;
      case 1:
         result = SettingsSectionsKt$EditorSection$4$1$1.invoke$requestMoveDown(this.list, this.index);
         break;
      case 2:
         result = SettingsSectionsKt$HomeSection$1$1$1.invoke$lambda$4$lambda$2$setToolMovedUp(this.list, this.index);
         break;
      // Reached by kind 3 and any out-of-range code.
      default:
         result = SettingsSectionsKt$HomeSection$1$1$1.invoke$lambda$4$lambda$3$setToolMovedDown(this.list, this.index);
      }

      return result;
   }
}

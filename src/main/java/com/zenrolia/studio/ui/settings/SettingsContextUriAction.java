/*
 * Routes one callback argument to one of three helpers, always giving the captured Android Context
 * first. Kind 0 expects a String argument, while kinds 1 and 2 expect a Uri.
 */
package com.zenrolia.studio.ui.settings;

import android.content.Context;
import android.net.Uri;

public final class SettingsContextUriAction implements Callbacks.OneArg {
   public final Context context;
   public final int kind;

   public SettingsContextUriAction(Context context, int kind) {
      this.kind = kind;
      this.context = context;
   }

   @Override
   public final Object invoke(Object arg) {
      int kind = this.kind;
      Object result;
      switch(kind) {
      case 0:
         result = SettingsSectionsKt$AppearanceSection$3.invoke$onIconChanged(this.context, (String)arg);
         break;
      case 1:
         result = SettingsSectionsKt.rememberBackupLocation(this.context, (Uri)arg);
         break;
      // Reached by every kind other than 0 and 1, so an unknown code behaves like kind 2.
      default:
         result = SettingsSectionsKt.onExportFolderPicked(this.context, (Uri)arg);
      }

      return result;
   }
}

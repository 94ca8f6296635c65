/*
 * Handles the Uri picked in a document chooser by passing it, with the captured source, state and
 * Context, to backupProjects when kind is 0 and to restoreProjects for any other kind.
 */
package com.zenrolia.studio.ui.settings;

import U.MutableState;

import android.content.Context;
import android.net.Uri;

// 处理文档选择结果：kind 为 0 时备份工程，否则恢复工程
public final class SettingsUriPickerLambda implements R2.Function1 {
   public final int kind;
   public final h3.d_2 source;
   public final MutableState callback;
   public final Context context;

   /**
    * Kind comes last here, after the three captured values, unlike some sibling callbacks.
    */
   public SettingsUriPickerLambda(h3.d_2 source, MutableState callback, Context context, int kind) {
      this.kind = kind;
      this.source = source;
      this.callback = callback;
      this.context = context;
   }

   @Override
   public final Object invoke(Object value) {
      int kind = this.kind;
      // The cast happens before the switch, so a non-Uri argument fails for both kinds; a null
      // simply becomes a null Uri and is passed on.
      Uri uri = (Uri)value;
      switch(kind) {
    case 0:
         return SettingsSectionsKt.backupProjects(source, callback, context, uri);
    default:
         return SettingsSectionsKt.restoreProjects(source, callback, context, uri);
   }
   }
}

/*
 * Passes a picked document Uri, with the captured source and Context, to one of three handlers
 * chosen by kind: 0 imports a settings file, 1 exports one, and any other value imports a font.
 */
package com.zenrolia.studio.ui.settings;

import android.content.Context;
import android.net.Uri;

// 处理文档选择结果，按 kind 分派到设置文件或字体导入
public final class SettingsUriLauncherLambda implements R2.Function1 {
   public final int kind;
   public final h3.d_2 source;
   public final Context context;

   /**
    * Kind 2 is the font import, but any kind from 2 upward or below 0 behaves the same way.
    */
   public SettingsUriLauncherLambda(h3.d_2 source, Context context, int kind) {
      this.kind = kind;
      this.source = source;
      this.context = context;
   }

   @Override
   public final Object invoke(Object value) {
      int kind = this.kind;
      // Cast once, ahead of the switch, so all three handlers receive the same Uri.
      Uri uri = (Uri)value;
      switch(kind) {
    case 0:
         return SettingsSectionsKt.importSettingsFile(this.source, this.context, uri);
    case 1:
         return SettingsSectionsKt.exportSettingsFile(this.source, this.context, uri);
    default:
         return SettingsSectionsKt.importFont(this.source, this.context, uri);
   }
   }
}

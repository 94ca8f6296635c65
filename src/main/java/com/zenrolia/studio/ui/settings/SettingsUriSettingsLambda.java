/*
 * Takes a WakeSettings argument and applies the captured Uri to it as the backup location when
 * kind is 0, or as the export location for any other kind, returning the helper's result.
 */
package com.zenrolia.studio.ui.settings;

import android.net.Uri;

import com.zenrolia.studio.data.WakeSettings;

// 把选中的目录写入设置：kind 为 0 时是备份位置，否则是导出位置
public final class SettingsUriSettingsLambda implements R2.Function1 {
   public final int kind;
   public final Uri uri;

   /**
    * The Uri is fixed when the callback is built, and only the settings value is supplied later,
    * at invoke time.
    */
   public SettingsUriSettingsLambda(Uri uri, int kind) {
      this.kind = kind;
      this.uri = uri;
   }

   @Override
   public final Object invoke(Object value) {
      // A non-WakeSettings argument throws ClassCastException before either branch runs.
      WakeSettings settings = (WakeSettings)value;
      switch(kind) {
    case 0:
         return SettingsSectionsKt.withBackupLocation(this.uri, settings);
    default:
         return SettingsSectionsKt.withExportLocation(this.uri, settings);
   }
   }
}

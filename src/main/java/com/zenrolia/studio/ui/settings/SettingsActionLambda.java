/*
 * Calls one no-argument action chosen by kind and passes it the single captured argument, which
 * the matching branch casts to the type its handler expects.
 */
package com.zenrolia.studio.ui.settings;

import com.zenrolia.studio.data.ExportPreset;
import com.zenrolia.studio.ui.theme.ColorPreset;

// 按 kind 分派到搜索栏、配色预设、导出预设或页面动作
public final class SettingsActionLambda implements R2.Function0 {
   public final int kind;
   public final Object argument;

   /**
    * The caller must pair kind with an argument of the right type: 0 takes a Function1, 1 a
    * ColorPreset, 2 an ExportPreset, and any other value a Function0.
    */
   public SettingsActionLambda(Object argument, int kind) {
      this.kind = kind;
      this.argument = argument;
   }

   @Override
   public final Object invoke() {
      switch(kind) {
    case 0:
         return SettingsScreenKt$SearchBar$1.onClear((R2.Function1)argument);
    case 1:
         return SettingsSectionsKt$AppearanceSection$1.onPresetClick((ColorPreset)argument);
    case 2:
         return SettingsSectionsKt$ExportSection$6$1$1.onPresetClick((ExportPreset)argument);
    // Reached for every kind other than 0 to 2, including negative values.
    default:
         return SettingsScreenKt.runSettingsPageAction((R2.Function0)argument);
   }
   }
}

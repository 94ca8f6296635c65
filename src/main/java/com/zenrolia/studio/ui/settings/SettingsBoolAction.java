/*
 * Binds a kind code, a target object and a boolean into one callback. invoke combines them with
 * the argument in one of four ways. In kinds 0 to 2, target is a String key, the flag is passed
 * along, and arg is cast to WakeSettings. In the default branch, target must itself be a
 * Callbacks.OneArg, and arg must be a Boolean.
 */
package com.zenrolia.studio.ui.settings;

import com.zenrolia.studio.data.WakeSettings;

public final class SettingsBoolAction implements Callbacks.OneArg {
   public final boolean flag;
   public final Object target;
   public final int kind;

   /**
    * General constructor. The caller must pair kind with a target of the type that branch casts
    * to, or invoke throws ClassCastException.
    */
   public SettingsBoolAction(int kind, Object target, boolean flag) {
      this.kind = kind;
      this.flag = flag;
      this.target = target;
   }

   /**
    * Shortcut that fixes kind to 1, so the key and value always reach withPreset.
    */
   public SettingsBoolAction(String key, boolean value) {
      this.kind = 1;
      this.flag = value;
      this.target = key;
   }

   @Override
   public final Object invoke(Object arg) {
      int kind = this.kind;
      Object result;
      switch(kind) {
      case 0:
         result = SettingsSectionsKt$EditorSection$4$1$1.invoke$toggleFavouriteTool((String)this.target, this.flag, (WakeSettings)arg);
         break;
      case 1:
         result = SettingsSectionsKt$ExportSection$1.invoke$withPreset((String)this.target, this.flag, (WakeSettings)arg);
         break;
      case 2:
         result = SettingsSectionsKt$HomeSection$1$1$1.invoke$withToolHidden((String)this.target, this.flag, (WakeSettings)arg);
         break;
      // Kind 3 and any other code come here. ((Boolean)arg).booleanValue() throws
      // NullPointerException when arg is null, before the helper is called.
      default:
         result = SettingsScreenKt$Toggle$2.invoke$invokeIfChecked(this.flag, (Callbacks.OneArg)this.target, ((Boolean)arg).booleanValue());
      }

      return result;
   }
}

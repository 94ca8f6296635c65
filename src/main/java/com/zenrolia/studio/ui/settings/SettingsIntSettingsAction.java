/*
 * Pairs a captured int with a kind code and, on invoke, passes both the int and the incoming
 * WakeSettings to one of thirteen helpers. Every branch receives the same two values in the same
 * order, so only the chosen helper changes between codes.
 */
package com.zenrolia.studio.ui.settings;

import com.zenrolia.studio.data.WakeSettings;

public final class SettingsIntSettingsAction implements Callbacks.OneArg {
   /**
    * Captured value, always passed ahead of the settings object. Its meaning depends on the branch
    * that receives it.
    */
   public final int number;
   public final int kind;

   public SettingsIntSettingsAction(int number, int kind) {
      this.kind = kind;
      this.number = number;
   }

   @Override
   public final Object invoke(Object arg) {
      int kind = this.kind;
      Object result;
      // Codes 0 to 11 select named helpers. Any other value falls to withIntValue. Every branch
      // casts arg to WakeSettings, so a value of another type throws ClassCastException before any
      // helper runs.
      switch(kind) {
      case 0:
         result = SettingsSectionsKt$AudioSection$3.invoke$withSampleRate(this.number, (WakeSettings)arg);
         break;
      case 1:
         result = SettingsSectionsKt$AudioSection$3.invoke$withCountdown(this.number, (WakeSettings)arg);
         break;
      case 2:
         result = SettingsSectionsKt$EditorSection$2.invoke$withGridSize(this.number, (WakeSettings)arg);
         break;
      case 3:
         result = SettingsSectionsKt$EditorSection$2.invoke$withHistorySize(this.number, (WakeSettings)arg);
         break;
      case 4:
         result = SettingsSectionsKt$EditorSection$3.invoke$withUndoSize(this.number, (WakeSettings)arg);
         break;
      case 5:
         result = SettingsSectionsKt$ExportSection$1.invoke$withFps(this.number, (WakeSettings)arg);
         break;
      case 6:
         result = SettingsSectionsKt$ExportSection$1.invoke$withAudioKbps(this.number, (WakeSettings)arg);
         break;
      case 7:
         result = SettingsSectionsKt$ExportSection$1.invoke$withResolution(this.number, (WakeSettings)arg);
         break;
      case 8:
         result = SettingsSectionsKt$HomeSection$2.invoke$withRecentCount(this.number, (WakeSettings)arg);
         break;
      case 9:
         result = SettingsSectionsKt$PreviewSection$3.invoke$copyWithSurround(this.number, (WakeSettings)arg);
         break;
      case 10:
         result = SettingsSectionsKt$TextSection$1.invoke$withDefaultColor(this.number, (WakeSettings)arg);
         break;
      case 11:
         result = SettingsSectionsKt$TextSection$1.invoke$withStrokeColor(this.number, (WakeSettings)arg);
         break;
      // Catches code 12 and every value outside 0 to 11.
      default:
         result = SettingsSectionsKt.withIntValue(this.number, (WakeSettings)arg);
      }

      return result;
   }
}

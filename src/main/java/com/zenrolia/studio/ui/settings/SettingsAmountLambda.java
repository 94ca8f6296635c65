/*
 * Applies a captured float from a slider to the WakeSettings passed at invoke time, using the
 * setter that kind selects, and returns that setter's result. The amount is fixed when the
 * callback is built, so each new slider position needs a new instance.
 */
package com.zenrolia.studio.ui.settings;

import com.zenrolia.studio.data.WakeSettings;

// 把捕获的滑块数值写入设置，kind 决定是哪一项
public final class SettingsAmountLambda implements R2.Function1 {
   public final int kind;
   /**
    * Stored unchanged; any clamping or rounding is left to the chosen setter.
    */
   public final float amount;

   /**
    * Kind must fall in 0 to 20 to reach a named setter; every other value ends up at
    * withScrollSpeed.
    */
   public SettingsAmountLambda(float amount, int kind) {
      this.kind = kind;
      this.amount = amount;
   }

   @Override
   public final Object invoke(Object value) {
      int kind = this.kind;
      float amount = this.amount;
      // A non-WakeSettings argument throws here, before any setter runs.
      WakeSettings settings = (WakeSettings)value;
      // Example: built as (1.5f, 4) and invoked with settings s, this returns
      // withMasterVolume(1.5f, s).
      switch(kind) {
    // Kinds 0, 3, 11, 12 and 13 all call a method named withSliderValue, but each lives in a
    // different section class, so they update different settings.
    case 0:
         return SettingsSectionsKt$AdvancedSection$1.withSliderValue(amount, settings);
    case 1:
         return SettingsSectionsKt$AppearanceSection$2.withUiScale(amount, settings);
    case 2:
         return SettingsSectionsKt$AppearanceSection$2.withCornerRadius(amount, settings);
    case 3:
         return SettingsSectionsKt$AudioSection$1.withSliderValue(amount, settings);
    // Kinds 4 to 6 are the three volumes in AudioSection$2, and 7 and 8 the fades in
    // AudioSection$4.
    case 4:
         return SettingsSectionsKt$AudioSection$2.withMasterVolume(amount, settings);
    case 5:
         return SettingsSectionsKt$AudioSection$2.withMusicVolume(amount, settings);
    case 6:
         return SettingsSectionsKt$AudioSection$2.withEffectsVolume(amount, settings);
    case 7:
         return SettingsSectionsKt$AudioSection$4.withFadeIn(amount, settings);
    case 8:
         return SettingsSectionsKt$AudioSection$4.withFadeOut(amount, settings);
    case 9:
         return SettingsSectionsKt$EditorSection$2.withSnapDistance(amount, settings);
    case 10:
         return SettingsSectionsKt$EditorSection$2.withZoomStep(amount, settings);
    case 11:
         return SettingsSectionsKt$ExportSection$1.withSliderValue(amount, settings);
    case 12:
         return SettingsSectionsKt$GesturesSection$2.withSliderValue(amount, settings);
    case 13:
         return SettingsSectionsKt$ProjectsSection$1.withSliderValue(amount, settings);
    // Kinds 14 to 17 are the text settings in TextSection$1.
    case 14:
         return SettingsSectionsKt$TextSection$1.withFontSize(amount, settings);
    case 15:
         return SettingsSectionsKt$TextSection$1.withLineSpacing(amount, settings);
    case 16:
         return SettingsSectionsKt$TextSection$1.withLetterSpacing(amount, settings);
    case 17:
         return SettingsSectionsKt$TextSection$1.withOutlineWidth(amount, settings);
    case 18:
         return SettingsSectionsKt$TimelineSection$1.withTrackHeight(amount, settings);
    case 19:
         return SettingsSectionsKt$TimelineSection$1.withZoomLevel(amount, settings);
    // Handles kind 20 and any other number outside 0 to 19.
    default:
         return SettingsSectionsKt$TimelineSection$1.withScrollSpeed(amount, settings);
   }
   }
}

/*
 * Turns a captured option value into an update of the settings. It is built once with the chosen
 * enum value and a kind, and each call passes the incoming WakeSettings to the one helper that
 * kind selects, returning that helper's result. Kinds are grouped by section: 0 advanced, 1 to 8
 * appearance, 9 audio, 10 to 17 export, 18 to 19 gestures, 20 to 21 preview, 22 to 23 projects, 24
 * storage, and 25 onward timeline. Both the captured value and the argument are cast inside the
 * branch, so an option of the wrong type for its kind fails only when the callback runs, not when
 * it is built.
 */
package com.zenrolia.studio.ui.settings;

import com.zenrolia.studio.data.AnimSpeed;
import com.zenrolia.studio.data.AppFont;
import com.zenrolia.studio.data.Autosave;
import com.zenrolia.studio.data.CacheAge;
import com.zenrolia.studio.data.Codec;
import com.zenrolia.studio.data.Container;
import com.zenrolia.studio.data.Density;
import com.zenrolia.studio.data.DoubleTapAction;
import com.zenrolia.studio.data.EdgeScroll;
import com.zenrolia.studio.data.EncoderChoice;
import com.zenrolia.studio.data.ExistsPolicy;
import com.zenrolia.studio.data.ExportPreset;
import com.zenrolia.studio.data.Haptics;
import com.zenrolia.studio.data.HdrPolicy;
import com.zenrolia.studio.data.Mic;
import com.zenrolia.studio.data.Momentum;
import com.zenrolia.studio.data.PlayheadPos;
import com.zenrolia.studio.data.PreviewQuality;
import com.zenrolia.studio.data.ProxyMode;
import com.zenrolia.studio.data.Quality;
import com.zenrolia.studio.data.Retention;
import com.zenrolia.studio.data.RulerFormat;
import com.zenrolia.studio.data.SaveLocation;
import com.zenrolia.studio.data.StartScreen;
import com.zenrolia.studio.data.TrashDays;
import com.zenrolia.studio.data.WakeSettings;
import com.zenrolia.studio.ui.theme.ColorPreset;
import com.zenrolia.studio.ui.theme.Contrast;
import com.zenrolia.studio.ui.theme.PaletteStyle;
import com.zenrolia.studio.ui.theme.ThemeMode;

// 把捕获的选项值写入设置，kind 决定是哪一个选项
public final class SettingsOptionLambda implements R2.Function1 {
   /**
    * Picks both the helper and the enum type that value is cast to, so the number and the value
    * must be chosen together.
    */
   public final int kind;
   public final Object value;

   /**
    * Nothing checks here that value fits kind; a mismatch becomes a ClassCastException on the
    * first invoke.
    */
   public SettingsOptionLambda(Object value, int kind) {
      this.kind = kind;
      this.value = value;
   }

   /**
    * The argument is the current WakeSettings, and every branch casts it the same way.
    */
   @Override
   public final Object invoke(Object var) {
      int kind = this.kind;
      // Read once into locals so each branch can use value without touching the fields again.
      Object value = this.value;
      // Example: built as (Quality q, 12) and invoked with settings s, this reaches case 12 and
      // returns withQuality(q, s).
      switch(kind) {
    case 0:
         return SettingsSectionsKt$AdvancedSection$1.withEncoder((EncoderChoice)value, (WakeSettings)var);
    // Kinds 1 to 4 all go to the same AppearanceSection$1 class, each through its own setter and
    // value type.
    case 1:
         return SettingsSectionsKt$AppearanceSection$1.withColorPreset((ColorPreset)value, (WakeSettings)var);
    case 2:
         return SettingsSectionsKt$AppearanceSection$1.withPaletteStyle((PaletteStyle)value, (WakeSettings)var);
    case 3:
         return SettingsSectionsKt$AppearanceSection$1.withContrast((Contrast)value, (WakeSettings)var);
    case 4:
         return SettingsSectionsKt$AppearanceSection$1.withThemeMode((ThemeMode)value, (WakeSettings)var);
    // Kinds 5 and 6 use AppearanceSection$2, and kinds 7 and 8 use AppearanceSection$3.
    case 5:
         return SettingsSectionsKt$AppearanceSection$2.withFont((AppFont)value, (WakeSettings)var);
    case 6:
         return SettingsSectionsKt$AppearanceSection$2.withDensity((Density)value, (WakeSettings)var);
    case 7:
         return SettingsSectionsKt$AppearanceSection$3.withAnimSpeed((AnimSpeed)value, (WakeSettings)var);
    case 8:
         return SettingsSectionsKt$AppearanceSection$3.withStartScreen((StartScreen)value, (WakeSettings)var);
    case 9:
         return SettingsSectionsKt$AudioSection$3.withMic((Mic)value, (WakeSettings)var);
    // Kinds 10 to 12 are the container, codec and quality choices, all handled by ExportSection$1.
    case 10:
         return SettingsSectionsKt$ExportSection$1.withContainer((Container)value, (WakeSettings)var);
    case 11:
         return SettingsSectionsKt$ExportSection$1.withCodec((Codec)value, (WakeSettings)var);
    case 12:
         return SettingsSectionsKt$ExportSection$1.withQuality((Quality)value, (WakeSettings)var);
    // Kinds 13 and 14 use ExportSection$2, and kinds 15 and 16 use ExportSection$5.
    case 13:
         return SettingsSectionsKt$ExportSection$2.withSaveLocation((SaveLocation)value, (WakeSettings)var);
    case 14:
         return SettingsSectionsKt$ExportSection$2.withExistsPolicy((ExistsPolicy)value, (WakeSettings)var);
    case 15:
         return SettingsSectionsKt$ExportSection$5.withRetention((Retention)value, (WakeSettings)var);
    case 16:
         return SettingsSectionsKt$ExportSection$5.withHdrPolicy((HdrPolicy)value, (WakeSettings)var);
    // Kind 17 applies a whole ExportPreset through a different class from the one
    // SettingsActionLambda uses for preset clicks.
    case 17:
         return SettingsSectionsKt$ExportSection$6$1$1.withExportPreset((ExportPreset)value, (WakeSettings)var);
    // Kinds 18 and 19 come from two different gesture section classes.
    case 18:
         return SettingsSectionsKt$GesturesSection$1.withHaptics((Haptics)value, (WakeSettings)var);
    case 19:
         return SettingsSectionsKt$GesturesSection$2.withDoubleTapAction((DoubleTapAction)value, (WakeSettings)var);
    // Kinds 20 and 21 are both preview choices in PreviewSection$1.
    case 20:
         return SettingsSectionsKt$PreviewSection$1.withProxyMode((ProxyMode)value, (WakeSettings)var);
    case 21:
         return SettingsSectionsKt$PreviewSection$1.withPreviewQuality((PreviewQuality)value, (WakeSettings)var);
    // Kinds 22 and 23 both belong to ProjectsSection$1, and kind 24 is the only storage option.
    case 22:
         return SettingsSectionsKt$ProjectsSection$1.withAutosave((Autosave)value, (WakeSettings)var);
    case 23:
         return SettingsSectionsKt$ProjectsSection$1.withTrashDays((TrashDays)value, (WakeSettings)var);
    case 24:
         return SettingsSectionsKt$StorageSection$3.withCacheAge((CacheAge)value, (WakeSettings)var);
    // Kinds 25 to 27 and the default all go through TimelineSection$1.
    case 25:
         return SettingsSectionsKt$TimelineSection$1.withEdgeScroll((EdgeScroll)value, (WakeSettings)var);
    case 26:
         return SettingsSectionsKt$TimelineSection$1.withRulerFormat((RulerFormat)value, (WakeSettings)var);
    case 27:
         return SettingsSectionsKt$TimelineSection$1.withMomentum((Momentum)value, (WakeSettings)var);
    // Handles kind 28 and also any number outside 0 to 27, which then casts value to PlayheadPos.
    default:
         return SettingsSectionsKt$TimelineSection$1.withPlayheadPos((PlayheadPos)value, (WakeSettings)var);
   }
   }
}

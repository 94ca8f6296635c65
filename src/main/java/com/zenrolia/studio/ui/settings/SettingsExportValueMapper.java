/*
 * Maps a kind code to one of thirty single-argument callbacks, with no captured state beyond the
 * code. Some codes pass the value to a setter or change handler. Others return a label or
 * formatted text built from it, so what invoke returns depends on the code. Because each branch
 * casts arg to its own expected type, the caller must pair every code with the matching value
 * type.
 */
package com.zenrolia.studio.ui.settings;

import com.zenrolia.studio.data.Container;
import com.zenrolia.studio.data.DoubleTapAction;
import com.zenrolia.studio.data.ExistsPolicy;
import com.zenrolia.studio.data.Haptics;
import com.zenrolia.studio.data.HdrPolicy;
import com.zenrolia.studio.data.Retention;
import com.zenrolia.studio.data.SaveLocation;

public final class SettingsExportValueMapper implements Callbacks.OneArg {
   /**
    * Sets the helper and the cast in one choice. There is no separate check that the argument
    * fits.
    */
   public final int kind;

   public SettingsExportValueMapper(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object arg) {
      int kind = this.kind;
      Object result;
      // Argument types by code: 0 takes Container. 1, 28 and the default take Integer. 2 and 6
      // take ExistsPolicy, and 3 takes SaveLocation. 4, 7 to 12, 19 to 22 and 25 take Boolean. 5
      // takes String, 13 and 14 take HdrPolicy, 15 and 16 take Retention, and 17 and 18 take
      // Haptics. 23 and 24 take DoubleTapAction, and 26 and 27 take Float. For example, kind 26
      // given a Float calls longPressLabel, while the same value under kind 24 throws
      // ClassCastException.
      switch(kind) {
      case 0:
         result = SettingsSectionsKt$ExportSection$1.invoke$setContainer((Container)arg);
         break;
      case 1:
         result = SettingsSectionsKt$ExportSection$1.invoke$kbpsLabel((Integer)arg);
         break;
      case 2:
         result = SettingsSectionsKt$ExportSection$2.invoke$setExistsPolicy((ExistsPolicy)arg);
         break;
      case 3:
         result = SettingsSectionsKt$ExportSection$2.invoke$setSaveLocation((SaveLocation)arg);
         break;
      case 4:
         result = SettingsSectionsKt$ExportSection$2.invoke$setOpenAfterExport((Boolean)arg);
         break;
      case 5:
         result = SettingsSectionsKt$ExportSection$2.invoke$formatFolder((String)arg);
         break;
      case 6:
         result = SettingsSectionsKt$ExportSection$2.invoke$formatExistsPolicy((ExistsPolicy)arg);
         break;
      case 7:
         result = SettingsSectionsKt$ExportSection$3.invoke$setShowProgress((Boolean)arg);
         break;
      case 8:
         result = SettingsSectionsKt$ExportSection$3.invoke$setNotifyDone((Boolean)arg);
         break;
      case 9:
         result = SettingsSectionsKt$ExportSection$4.invoke$setWatermark((Boolean)arg);
         break;
      case 10:
         result = SettingsSectionsKt$ExportSection$4.invoke$setBurnCaptions((Boolean)arg);
         break;
      case 11:
         result = SettingsSectionsKt$ExportSection$4.invoke$setLoudnessNormalize((Boolean)arg);
         break;
      case 12:
         result = SettingsSectionsKt$ExportSection$5.invoke$stripMetadataChanged((Boolean)arg);
         break;
      // Codes 13 and 14, 15 and 16, 17 and 18, 23 and 24, and 26 and 27 pair a label helper with a
      // change helper of the same argument type.
      case 13:
         result = SettingsSectionsKt$ExportSection$5.invoke$hdrLabel((HdrPolicy)arg);
         break;
      case 14:
         result = SettingsSectionsKt$ExportSection$5.invoke$hdrChanged((HdrPolicy)arg);
         break;
      case 15:
         result = SettingsSectionsKt$ExportSection$5.invoke$historyLabel((Retention)arg);
         break;
      case 16:
         result = SettingsSectionsKt$ExportSection$5.invoke$historyChanged((Retention)arg);
         break;
      case 17:
         result = SettingsSectionsKt$GesturesSection$1.invoke$hapticLabel((Haptics)arg);
         break;
      case 18:
         result = SettingsSectionsKt$GesturesSection$1.invoke$setHaptics((Haptics)arg);
         break;
      case 19:
         result = SettingsSectionsKt$GesturesSection$1.invoke$setHapticSnap((Boolean)arg);
         break;
      case 20:
         result = SettingsSectionsKt$GesturesSection$1.invoke$setHapticKeyframe((Boolean)arg);
         break;
      case 21:
         result = SettingsSectionsKt$GesturesSection$1.invoke$setHapticSplit((Boolean)arg);
         break;
      case 22:
         result = SettingsSectionsKt$GesturesSection$1.invoke$setHapticLimits((Boolean)arg);
         break;
      case 23:
         result = SettingsSectionsKt$GesturesSection$2.invoke$doubleTapLabel((DoubleTapAction)arg);
         break;
      case 24:
         result = SettingsSectionsKt$GesturesSection$2.invoke$setDoubleTap((DoubleTapAction)arg);
         break;
      case 25:
         result = SettingsSectionsKt$GesturesSection$2.invoke$setSwipeClose((Boolean)arg);
         break;
      case 26:
         result = SettingsSectionsKt$GesturesSection$2.invoke$longPressLabel((Float)arg);
         break;
      case 27:
         result = SettingsSectionsKt$GesturesSection$2.invoke$setLongPressMs((Float)arg);
         break;
      case 28:
         result = SettingsSectionsKt$HomeSection$2.invoke$recentCountLabel((Integer)arg);
         break;
      // Kind 29 and every unlisted code land here, so the argument must be an Integer or the cast
      // fails.
      default:
         result = SettingsSectionsKt$HomeSection$2.invoke$onRecentCountChanged((Integer)arg);
      }

      return result;
   }
}

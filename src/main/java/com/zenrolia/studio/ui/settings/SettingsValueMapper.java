/*
 * Maps a kind code to one of thirty single-argument callbacks with no captured state. Some codes
 * produce display labels from a value and others hand the value to a setter, so the result type
 * depends on the code. The argument type also varies by code and must match the cast in its
 * branch, or invoke throws ClassCastException.
 */
package com.zenrolia.studio.ui.settings;

import com.zenrolia.studio.data.Codec;
import com.zenrolia.studio.data.Container;
import com.zenrolia.studio.data.Format;
import com.zenrolia.studio.data.Quality;
import com.zenrolia.studio.data.WakeSettings;

public final class SettingsValueMapper implements Callbacks.OneArg {
   /**
    * Chooses both the helper and the expected argument type. It is fixed at construction and used
    * in no other way.
    */
   public final int kind;

   public SettingsValueMapper(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object arg) {
      int kind = this.kind;
      Object result;
      // Argument types by code: 0 and 26 take String. 1, 2, 24 and 25 take Float. 3 takes Format.
      // 4 to 6, 10, 11 and 17 to 21 take Integer. 7 to 9 and 12 to 15 take Boolean. 16 takes
      // WakeSettings, 22 and 23 take Quality, 27 and 28 take Codec, and the default takes
      // Container.
      switch(kind) {
      case 0:
         result = SettingsSectionsKt$EditorSection$2.invoke$setFontFamily((String)arg);
         break;
      case 1:
         result = SettingsSectionsKt$EditorSection$2.invoke$setOpacity((Float)arg);
         break;
      case 2:
         result = SettingsSectionsKt$EditorSection$2.invoke$setBlurRadius((Float)arg);
         break;
      case 3:
         result = SettingsSectionsKt$EditorSection$2.invoke$setDefaultFormat((Format)arg);
         break;
      case 4:
         result = SettingsSectionsKt$EditorSection$2.invoke$setDebounce((Integer)arg);
         break;
      case 5:
         result = SettingsSectionsKt$EditorSection$2.invoke$setGridSize((Integer)arg);
         break;
      case 6:
         result = SettingsSectionsKt$EditorSection$2.invoke$setHistorySize((Integer)arg);
         break;
      case 7:
         result = SettingsSectionsKt$EditorSection$3.invoke$updateSnapBeats((Boolean)arg);
         break;
      case 8:
         result = SettingsSectionsKt$EditorSection$3.invoke$updateSnapKeyframes((Boolean)arg);
         break;
      case 9:
         result = SettingsSectionsKt$EditorSection$3.invoke$updateConfirmDelete((Boolean)arg);
         break;
      // Kinds 10 and 11 take the same Integer, and kinds 18 to 21 follow the same pattern. This
      // lets one value be routed to both a label helper and an update helper.
      case 10:
         result = SettingsSectionsKt$EditorSection$3.invoke$formatUndoSteps((Integer)arg);
         break;
      case 11:
         result = SettingsSectionsKt$EditorSection$3.invoke$updateUndoSize((Integer)arg);
         break;
      case 12:
         result = SettingsSectionsKt$EditorSection$3.invoke$updateMagnetic((Boolean)arg);
         break;
      case 13:
         result = SettingsSectionsKt$EditorSection$3.invoke$updateSnapping((Boolean)arg);
         break;
      case 14:
         result = SettingsSectionsKt$EditorSection$3.invoke$updateSnapPlayhead((Boolean)arg);
         break;
      case 15:
         result = SettingsSectionsKt$EditorSection$3.invoke$updateSnapClips((Boolean)arg);
         break;
      // Code 16 is the only branch here whose argument is a whole WakeSettings instead of a single
      // field value.
      case 16:
         result = SettingsSectionsKt$EditorSection$4.invoke$withClearedFavourites((WakeSettings)arg);
         break;
      case 17:
         result = SettingsSectionsKt$ExportSection$1.invoke$setAudioKbps((Integer)arg);
         break;
      case 18:
         result = SettingsSectionsKt$ExportSection$1.invoke$resolutionLabel((Integer)arg);
         break;
      case 19:
         result = SettingsSectionsKt$ExportSection$1.invoke$setResolution((Integer)arg);
         break;
      case 20:
         result = SettingsSectionsKt$ExportSection$1.invoke$intText((Integer)arg);
         break;
      case 21:
         result = SettingsSectionsKt$ExportSection$1.invoke$setFps((Integer)arg);
         break;
      case 22:
         result = SettingsSectionsKt$ExportSection$1.invoke$qualityLabel((Quality)arg);
         break;
      case 23:
         result = SettingsSectionsKt$ExportSection$1.invoke$setQuality((Quality)arg);
         break;
      case 24:
         result = SettingsSectionsKt$ExportSection$1.invoke$mbpsLabel((Float)arg);
         break;
      case 25:
         result = SettingsSectionsKt$ExportSection$1.invoke$setMbps((Float)arg);
         break;
      case 26:
         result = SettingsSectionsKt$ExportSection$1.invoke$presetName((String)arg);
         break;
      case 27:
         result = SettingsSectionsKt$ExportSection$1.invoke$codecLabel((Codec)arg);
         break;
      case 28:
         result = SettingsSectionsKt$ExportSection$1.invoke$setCodec((Codec)arg);
         break;
      // Kind 29 and every unlisted code end up here. An unexpected code therefore fails with
      // ClassCastException unless the argument happens to be a Container.
      default:
         result = SettingsSectionsKt$ExportSection$1.invoke$containerLabel((Container)arg);
      }

      return result;
   }
}

/*
 * Turns an integer kind code into one of thirty single-argument callbacks that capture no state of
 * their own. Everything invoke needs arrives in the argument. Each code fixes both the helper that
 * runs and the type that the argument must have. Instances can therefore be created once per code
 * and reused, because nothing in them varies except kind.
 */
package com.zenrolia.studio.ui.settings;

import com.zenrolia.studio.data.Format;
import com.zenrolia.studio.data.Mic;

public final class SettingsValueChangeAction implements Callbacks.OneArg {
   /**
    * The only state. It decides both the target helper and the cast applied to arg, so it must
    * agree with the type of value the caller will deliver.
    */
   public final int kind;

   public SettingsValueChangeAction(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object arg) {
      int kind = this.kind;
      Object result;
      // Argument types by code: 0, 1, 8, 13, 16, 17, 22, 23 and 27 take Boolean. 2 to 7, 18 to 21,
      // 25 and 26 take Float. 9 and 10 take Mic. 11, 12, 14, 15 and 24 take Integer. 28 takes
      // String, and the default takes Format. For example, kind 12 with Integer.valueOf(5) calls
      // setSampleRate(5), while the same kind given a Float throws ClassCastException. A null
      // argument passes any of these casts and reaches the helper as null.
      switch(kind) {
      case 0:
         result = SettingsSectionsKt$AudioSection$1.invoke$onKeepPitchChanged((Boolean)arg);
         break;
      case 1:
         result = SettingsSectionsKt$AudioSection$2.invoke$setDuckDefault((Boolean)arg);
         break;
      // Kinds 2, 4 and 6 call format helpers, and the following odd kinds call the matching set
      // helpers with the same Float type. Both members of a pair therefore accept the same value.
      case 2:
         result = SettingsSectionsKt$AudioSection$2.invoke$formatDuckDb((Float)arg);
         break;
      case 3:
         result = SettingsSectionsKt$AudioSection$2.invoke$setDuckDb((Float)arg);
         break;
      case 4:
         result = SettingsSectionsKt$AudioSection$2.invoke$formatAttackMs((Float)arg);
         break;
      case 5:
         result = SettingsSectionsKt$AudioSection$2.invoke$setDuckAttack((Float)arg);
         break;
      case 6:
         result = SettingsSectionsKt$AudioSection$2.invoke$formatReleaseMs((Float)arg);
         break;
      case 7:
         result = SettingsSectionsKt$AudioSection$2.invoke$setDuckRelease((Float)arg);
         break;
      case 8:
         result = SettingsSectionsKt$AudioSection$3.invoke$setDenoiseVoiceover((Boolean)arg);
         break;
      case 9:
         result = SettingsSectionsKt$AudioSection$3.invoke$formatMicLabel((Mic)arg);
         break;
      case 10:
         result = SettingsSectionsKt$AudioSection$3.invoke$setMic((Mic)arg);
         break;
      case 11:
         result = SettingsSectionsKt$AudioSection$3.invoke$formatSampleRate((Integer)arg);
         break;
      case 12:
         result = SettingsSectionsKt$AudioSection$3.invoke$setSampleRate((Integer)arg);
         break;
      case 13:
         result = SettingsSectionsKt$AudioSection$3.invoke$setHoldToRecord((Boolean)arg);
         break;
      case 14:
         result = SettingsSectionsKt$AudioSection$3.invoke$formatCountdown((Integer)arg);
         break;
      case 15:
         result = SettingsSectionsKt$AudioSection$3.invoke$setCountdown((Integer)arg);
         break;
      case 16:
         result = SettingsSectionsKt$AudioSection$3.invoke$setMutePreviewRec((Boolean)arg);
         break;
      case 17:
         result = SettingsSectionsKt$AudioSection$3.invoke$setDuckOnVoiceover((Boolean)arg);
         break;
      case 18:
         result = SettingsSectionsKt$AudioSection$4.invoke$setLimiterCeiling((Float)arg);
         break;
      case 19:
         result = SettingsSectionsKt$AudioSection$4.invoke$formatLimiterDb((Float)arg);
         break;
      case 20:
         result = SettingsSectionsKt$AudioSection$4.invoke$setLimiterRelease((Float)arg);
         break;
      case 21:
         result = SettingsSectionsKt$AudioSection$4.invoke$setLimiterThreshold((Float)arg);
         break;
      case 22:
         result = SettingsSectionsKt$EditorSection$1.invoke$setSnapEnabled((Boolean)arg);
         break;
      case 23:
         result = SettingsSectionsKt$EditorSection$1.invoke$setGridVisible((Boolean)arg);
         break;
      case 24:
         result = SettingsSectionsKt$EditorSection$2.invoke$setUndoSize((Integer)arg);
         break;
      case 25:
         result = SettingsSectionsKt$EditorSection$2.invoke$setKeyframeSpacing((Float)arg);
         break;
      case 26:
         result = SettingsSectionsKt$EditorSection$2.invoke$setHandleSize((Float)arg);
         break;
      case 27:
         result = SettingsSectionsKt$EditorSection$2.invoke$setShowRulers((Boolean)arg);
         break;
      case 28:
         result = SettingsSectionsKt$EditorSection$2.invoke$setDefaultTool((String)arg);
         break;
      // Kind 29 and any other unlisted code end up here. A mistyped kind therefore calls setFormat
      // instead of failing on the code itself.
      default:
         result = SettingsSectionsKt$EditorSection$2.invoke$setFormat((Format)arg);
      }

      return result;
   }
}

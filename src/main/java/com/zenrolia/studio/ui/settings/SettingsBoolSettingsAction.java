/*
 * Pairs a captured boolean with a kind code, and on invoke passes the boolean and the incoming
 * WakeSettings to one of twenty-six helpers. Every branch receives the same two values in the same
 * order, so the code only decides which helper runs.
 */
package com.zenrolia.studio.ui.settings;

import com.zenrolia.studio.data.WakeSettings;

public final class SettingsBoolSettingsAction implements Callbacks.OneArg {
   /**
    * Captured value, always passed first. The WakeSettings argument always comes second.
    */
   public final boolean flag;
   public final int kind;

   /**
    * The kind code comes before the flag here, the reverse of SettingsBooleanThunk, whose
    * constructor starts with the flag.
    */
   public SettingsBoolSettingsAction(int kind, boolean flag) {
      this.kind = kind;
      this.flag = flag;
   }

   @Override
   public final Object invoke(Object arg) {
      int kind = this.kind;
      Object result;
      // Codes 0 to 24 select named helpers, and any other value falls to the default. Every branch
      // casts arg to WakeSettings, so a value of another type throws ClassCastException. A null
      // argument is passed through unchanged.
      switch(kind) {
      case 0:
         result = SettingsSectionsKt$GesturesSection$1.invoke$withHapticSplit(this.flag, (WakeSettings)arg);
         break;
      case 1:
         result = SettingsSectionsKt$GesturesSection$1.invoke$withHapticSnap(this.flag, (WakeSettings)arg);
         break;
      case 2:
         result = SettingsSectionsKt$GesturesSection$2.invoke$withSwipeClose(this.flag, (WakeSettings)arg);
         break;
      case 3:
         result = SettingsSectionsKt$HomeSection$2.invoke$withDurationBadges(this.flag, (WakeSettings)arg);
         break;
      case 4:
         result = SettingsSectionsKt$HomeSection$2.invoke$withLargeCards(this.flag, (WakeSettings)arg);
         break;
      case 5:
         result = SettingsSectionsKt$PreviewSection$2.invoke$withPlayFromStart(this.flag, (WakeSettings)arg);
         break;
      case 6:
         result = SettingsSectionsKt$PreviewSection$2.invoke$withLoop(this.flag, (WakeSettings)arg);
         break;
      case 7:
         result = SettingsSectionsKt$PreviewSection$3.invoke$copyWithGrid(this.flag, (WakeSettings)arg);
         break;
      case 8:
         result = SettingsSectionsKt$PreviewSection$3.invoke$copyWithFpsCounter(this.flag, (WakeSettings)arg);
         break;
      case 9:
         result = SettingsSectionsKt$PreviewSection$3.invoke$copyWithSafeZone(this.flag, (WakeSettings)arg);
         break;
      case 10:
         result = SettingsSectionsKt$PreviewSection$3.invoke$copyWithTitleSafe(this.flag, (WakeSettings)arg);
         break;
      case 11:
         result = SettingsSectionsKt$PrivacySection$1.invoke$copyWithAppLockGuarded(this.flag, (WakeSettings)arg);
         break;
      case 12:
         result = SettingsSectionsKt$PrivacySection$1.invoke$copyWithAppLock(this.flag, (WakeSettings)arg);
         break;
      case 13:
         result = SettingsSectionsKt$PrivacySection$2.invoke$copyWithSecure(this.flag, (WakeSettings)arg);
         break;
      case 14:
         result = SettingsSectionsKt$ProjectsSection$1.invoke$copyWithCopyMedia(this.flag, (WakeSettings)arg);
         break;
      case 15:
         result = SettingsSectionsKt$ProjectsSection$2.invoke$copyWithAutoBackup(this.flag, (WakeSettings)arg);
         break;
      case 16:
         result = SettingsSectionsKt$StorageSection$3.invoke$withDeleteProxies(this.flag, (WakeSettings)arg);
         break;
      case 17:
         result = SettingsSectionsKt$TimelineSection$1.invoke$withOverview(this.flag, (WakeSettings)arg);
         break;
      case 18:
         result = SettingsSectionsKt$TimelineSection$1.invoke$withClipNames(this.flag, (WakeSettings)arg);
         break;
      case 19:
         result = SettingsSectionsKt$TimelineSection$1.invoke$withAutoScroll(this.flag, (WakeSettings)arg);
         break;
      case 20:
         result = SettingsSectionsKt$TimelineSection$2.invoke$copyWithWaveOnVideo(this.flag, (WakeSettings)arg);
         break;
      // Codes 21 to 25 call helpers declared directly on SettingsSectionsKt. The earlier codes
      // call helpers on per-section classes.
      case 21:
         result = SettingsSectionsKt.invoke$lambda$9$withColorBlind(this.flag, (WakeSettings)arg);
         break;
      case 22:
         result = SettingsSectionsKt.invoke$lambda$10$withLabels(this.flag, (WakeSettings)arg);
         break;
      case 23:
         result = SettingsSectionsKt.invoke$lambda$11$withHighContrast(this.flag, (WakeSettings)arg);
         break;
      case 24:
         result = SettingsSectionsKt.invoke$lambda$13$withBigTimecode(this.flag, (WakeSettings)arg);
         break;
      // Reached by code 25 and by any value outside 0 to 24, so an unexpected code silently runs
      // withBigTargets.
      default:
         result = SettingsSectionsKt.invoke$lambda$15$withBigTargets(this.flag, (WakeSettings)arg);
      }

      return result;
   }
}

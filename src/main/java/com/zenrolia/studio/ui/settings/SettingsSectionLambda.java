/*
 * Maps a kind number to one click or menu handler and passes that handler the single captured
 * MutableState. Because every branch takes the same argument type, any kind produces a valid call,
 * and only the number decides which settings section, page or theme gallery handler runs. The
 * result of the chosen handler is returned unchanged.
 */
package com.zenrolia.studio.ui.settings;

import U.MutableState;

// 按 kind 把捕获的状态交给对应的设置分组回调
public final class SettingsSectionLambda implements R2.Function0 {
   /**
    * Each value from 0 to 25 picks its own handler, and any other value, including 26 or a
    * negative number, falls through to onGalleryDismiss.
    */
   public final int kind;
   public final MutableState argument;

   public SettingsSectionLambda(int kind, MutableState argument) {
      this.kind = kind;
      this.argument = argument;
   }

   @Override
   public final Object invoke() {
      // Cases 0 to 9 go to per-section handlers, 10 to 13 and 25 onward to the theme gallery, and
      // 14 to 24 to the page and section functions.
      switch(kind) {
    case 0:
         return SettingsScreenKt$SettingsPageScreen$2.onClick(argument);
    case 1:
         return SettingsScreenKt$SettingsPageScreen$5.onClick(argument);
    case 2:
         return SettingsSectionsKt$AboutSection$10$2.onClick(argument);
    case 3:
         return SettingsSectionsKt$AboutSection$8.onClick(argument);
    case 4:
         return SettingsSectionsKt$AdvancedSection$3.onClick(argument);
    case 5:
         return SettingsSectionsKt$AdvancedSection$6.onClick(argument);
    case 6:
         return SettingsSectionsKt$AppearanceSection$1.onClick(argument);
    case 7:
         return SettingsSectionsKt$PrivacySection$1.onClick(argument);
    case 8:
         return SettingsSectionsKt$TextSection$1.onClick(argument);
    case 9:
         return SettingsSectionsKt$TextSection$2.onClick(argument);
    case 10:
         // Kinds 10 and 11 reach the same handler class, one through showMenu and the other
         // through dismissMenu, so they must be given the same state for the menu to open and
         // close consistently.
         return ThemesKt$ThemesGalleryScreen$2$1$1.showMenu(argument);
    case 11:
         return ThemesKt$ThemesGalleryScreen$2$1$1.dismissMenu(argument);
    case 12:
         return ThemesKt$ThemesGalleryScreen$2$2$1$1$5.onClick(argument);
    case 13:
         return ThemesKt$ThemesGalleryScreen$7.onClick(argument);
    case 14:
         return SettingsScreenKt.onSearchBarClick(argument);
    case 15:
         return SettingsScreenKt.onSettingsPageClick(argument);
    case 16:
         return SettingsSectionsKt.onFontPickerClick(argument);
    case 17:
         return SettingsSectionsKt.onResetConfirmClick(argument);
    case 18:
         return SettingsSectionsKt.onCreditsClick(argument);
    case 19:
         return SettingsSectionsKt.onAccentPickerClick(argument);
    case 20:
         return SettingsSectionsKt.onErrorCardClick(argument);
    case 21:
         return SettingsSectionsKt.onAppearanceClick(argument);
    case 22:
         return SettingsSectionsKt.onPinDialogClick(argument);
    case 23:
         return SettingsSectionsKt.onWhatsNewClick(argument);
    case 24:
         return SettingsSectionsKt.onDeleteConfirmClick(argument);
    case 25:
         return ThemesKt.onGalleryClick(argument);
    // Any kind outside 0 to 25 arrives here.
    default:
         return ThemesKt.onGalleryDismiss(argument);
   }
   }
}

/*
 * Captures an index, a list-like object and a kind code, and on invoke applies them to the
 * incoming WakeSettings through one of five helpers. Kinds 0 to 3 move an entry in the captured
 * List at the given index. The default branch reuses the same field for a String.
 */
package com.zenrolia.studio.ui.settings;

import com.zenrolia.studio.data.WakeSettings;
import java.util.List;

public final class SettingsListIndexAction implements Callbacks.OneArg {
   public final int number;
   /**
    * Declared as Object because kinds 0 to 3 cast it to List and the default branch casts it to
    * String. A value of the wrong type throws ClassCastException in invoke.
    */
   public final Object list;
   public final int kind;

   /**
    * The parameter order (number, kind, list) differs from the field declaration order, so swapped
    * int arguments compile silently.
    */
   public SettingsListIndexAction(int number, int kind, Object list) {
      this.kind = kind;
      this.list = list;
      this.number = number;
   }

   @Override
   public final Object invoke(Object arg) {
      int kind = this.kind;
      Object result;
      switch(kind) {
      case 0:
         result = SettingsSectionsKt$EditorSection$4$1$1.invoke$moveToolDown((List)this.list, this.number, ((WakeSettings)arg));
         break;
      case 1:
         result = SettingsSectionsKt$EditorSection$4$1$1.invoke$moveToolUp((List)this.list, this.number, ((WakeSettings)arg));
         break;
      case 2:
         result = SettingsSectionsKt$HomeSection$1$1$1.invoke$withToolMovedUp((List)this.list, this.number, ((WakeSettings)arg));
         break;
      case 3:
         result = SettingsSectionsKt$HomeSection$1$1$1.invoke$withToolMovedDown((List)this.list, this.number, ((WakeSettings)arg));
         break;
      // Kind 4 and any other unlisted code arrive here.
      default:
         result = SettingsSectionsKt$TimelineSection$3.invoke$copyWithTrackColor((String)this.list, this.number, ((WakeSettings)arg));
      }

      return result;
   }
}

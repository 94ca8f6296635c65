/*
 * Routes a two-argument invoke to one of two dialog renderers in CommonKt or ThemesKt. It forwards
 * the captured code, onDismiss, onPick and flags unchanged, together with the composerArg and
 * changedArg of the call. Only the index field decides which renderer runs.
 */
package com.zenrolia.studio.ui.photo;

import R2.e_2;

import com.zenrolia.studio.ui.settings.ThemesKt;

/** Composable dialog body: the colour picker dialog for index 0, otherwise the themes dialog. */
public final class AccentDialogUpdater implements e_2 {
   public final int index;
   public final int code;
   public final R2.a_2 onDismiss;
   public final R2.c_2 onPick;
   public final int flags;

   /**
    * The index comes last here, unlike the field order, so callers must pass it as the fifth
    * argument.
    */
   public AccentDialogUpdater(int code, R2.a_2 onDismiss, R2.c_2 onPick, int flags, int index) {
      this.index = index;
      this.code = code;
      this.onDismiss = onDismiss;
      this.onPick = onPick;
      this.flags = flags;
   }

   @Override
   public Object invoke(Object composerArg, Object changedArg) {
      // Only 0 is tested explicitly, so every other index value, negative ones included, renders
      // the themes dialog.
      switch (this.index) {
         case 0: {
            U.m_2 composer = (U.m_2)composerArg;
            // Unboxing changedArg throws NullPointerException when it is null, and the cast throws
            // ClassCastException when it is not an Integer.
            int changed = (Integer)changedArg;
            R2.c_2 onPick = this.onPick;
            int flags = this.flags;
            return CommonKt.recomposeColorPickerDialog(this.code, this.onDismiss, onPick, flags, composer, changed);
         }
         default: {
            U.m_2 composer = (U.m_2)composerArg;
            int changed = (Integer)changedArg;
            R2.c_2 onPick = this.onPick;
            int flags = this.flags;
            return ThemesKt.renderAccentDialog(this.code, this.onDismiss, onPick, flags, composer, changed);
         }
      }
   }
}

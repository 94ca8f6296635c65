/*
 * Runs a confirm action when invoked with no arguments. It passes the captured R2.c_2, R2.a_2 and
 * U.e0_2 to the edit-text submit handler, the rename confirm handler or CommonKt.confirmEditText,
 * chosen by index.
 */
package com.zenrolia.studio.ui.photo;

/** Confirm callbacks for the text input dialogs, over `(onSubmit, onDismiss, state)`. */
public final class DialogConfirmAction implements R2.a_2 {
   public final int index;
   public final R2.c_2 first;
   public final R2.a_2 second;
   public final U.e0_2 state;

   /**
    * The index is last. first is typed R2.c_2 and second R2.a_2, and both are passed to the
    * handler in that order.
    */
   public DialogConfirmAction(R2.c_2 first, R2.a_2 second, U.e0_2 state, int index) {
      this.index = index;
      this.first = first;
      this.second = second;
      this.state = state;
   }

   @Override
   public Object invoke() {
      // Index 0 submits the edit text and index 1 confirms the rename. Index 2, and any other
      // value, calls CommonKt.confirmEditText.
      switch (this.index) {
         case 0: {
            U.e0_2 state = this.state;
            return CommonKt$EditTextDialog$3.submitEditText(this.first, this.second, state);
         }
         case 1: {
            U.e0_2 state = this.state;
            return PhotoPanelsKt$RenameDialog$1.confirmRename(this.first, this.second, state);
         }
         default: {
            U.e0_2 state = this.state;
            return CommonKt.confirmEditText(this.first, this.second, state);
         }
      }
   }
}

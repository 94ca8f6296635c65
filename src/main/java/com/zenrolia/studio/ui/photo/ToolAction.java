/*
 * Binds one captured U.e0_2 to a no-argument action. The index chooses one of fifteen functions
 * that show or dismiss dialogs, menus and panels, or choose a cutout tool, and all of them receive
 * the same state.
 */
package com.zenrolia.studio.ui.photo;

/** Zero-argument callbacks on a single captured state, chosen by index. */
public final class ToolAction implements R2.a_2 {
   public final int index;
   public final U.e0_2 state;

   /**
    * Unlike most classes here, the index comes first and the state second.
    */
   public ToolAction(int index, U.e0_2 state) {
      this.index = index;
      this.state = state;
   }

   @Override
   public Object invoke() {
      U.e0_2 state = this.state;
      // Indexes 0 to 13 are explicit. Index 14, and any other value, runs updatePickerState.
      switch (this.index) {
         case 0:
            return CommonKt$ColorRow$1.showColorDialog(state);
         case 1:
            // Cases 1 to 6 all pass the same state, so the six cutout tool choices differ only in
            // which function is called.
            return CutoutKt$CutoutEditor$2.chooseLassoTool(state);
         case 2:
            return CutoutKt$CutoutEditor$2.chooseEraseTool(state);
         case 3:
            return CutoutKt$CutoutEditor$2.chooseRestoreTool(state);
         case 4:
            return CutoutKt$CutoutEditor$2.chooseAreaTool(state);
         case 5:
            return CutoutKt$CutoutEditor$2.chooseColourTool(state);
         case 6:
            return CutoutKt$CutoutEditor$2.chooseShapeTool(state);
         case 7:
            return PhotoEditorScreenKt$ToolArea$2.hideStickerPanel(state);
         case 8:
            return PhotoEditorScreenKt$ToolArea$2.showStickerPanel(state);
         case 9:
            return PhotoHomeKt$DraftCard$4.dismissConfirmDialog(state);
         case 10:
            return StickerPickerKt$StickerPicker$4$3.updateState(state);
         case 11:
            return CommonKt.dismissColorDialog(state);
         case 12:
            return PhotoHomeKt.dismissMenu(state);
         case 13:
            return PhotoHomeKt.dismissConfirm(state);
         default:
            return StickerPickerKt.updatePickerState(state);
      }
   }
}

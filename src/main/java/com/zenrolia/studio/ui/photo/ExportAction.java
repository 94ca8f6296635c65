/*
 * Runs one of two export paths of PhotoPanelsKt$ExportSheet$2 when invoked with no arguments. Both
 * paths receive the same session, onDone, busy, sizeState and qualityState, so the index alone
 * decides between exportToGallery and exportAndShare.
 */
package com.zenrolia.studio.ui.photo;

public final class ExportAction implements R2.a_2 {
   public final int index;
   public final PhotoSession session;
   public final R2.a_2 onDone;
   public final U.e0_2 busy;
   public final U.b0_2 sizeState;
   public final U.b0_2 qualityState;

   /**
    * The index is the last parameter. All five captured values are stored as given and are never
    * reassigned, since the fields are final.
    */
   public ExportAction(PhotoSession session, R2.a_2 onDone, U.e0_2 busy, U.b0_2 sizeState, U.b0_2 qualityState, int index) {
      this.index = index;
      this.session = session;
      this.onDone = onDone;
      this.busy = busy;
      this.sizeState = sizeState;
      this.qualityState = qualityState;
   }

   @Override
   public Object invoke() {
      // Index 0 saves to the gallery. Any other value, for example 1 or 7, takes the share path.
      switch (this.index) {
         case 0: {
            R2.a_2 onDone = this.onDone;
            U.e0_2 busy = this.busy;
            return PhotoPanelsKt$ExportSheet$2.exportToGallery(this.session, onDone, busy, this.sizeState, this.qualityState);
         }
         default: {
            R2.a_2 onDone = this.onDone;
            U.e0_2 busy = this.busy;
            return PhotoPanelsKt$ExportSheet$2.exportAndShare(this.session, onDone, busy, this.sizeState, this.qualityState);
         }
      }
   }
}

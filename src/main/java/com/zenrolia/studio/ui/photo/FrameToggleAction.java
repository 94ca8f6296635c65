/*
 * Adapts a Boolean callback into one of two frame settings for a captured session and FrameSpec.
 * The index picks between the transparent-corners setter and the blur-fill setter, and both
 * receive the same captured pair.
 */
package com.zenrolia.studio.ui.photo;

public final class FrameToggleAction implements R2.c_2 {
   public final int index;
   public final PhotoSession session;
   public final FrameSpec spec;

   public FrameToggleAction(PhotoSession session, FrameSpec spec, int index) {
      this.index = index;
      this.session = session;
      this.spec = spec;
   }

   @Override
   public Object invoke(Object value) {
      // The value is unboxed before the switch, so a null or non-Boolean argument fails whatever
      // the index is.
      boolean enabled = ((Boolean)value).booleanValue();
      // Index 0 sets transparent corners, and every other value sets blur fill.
      switch (this.index) {
         case 0:
            return PhotoPanelsKt$FramePanel$3.setTransparentCorners(this.session, this.spec, enabled);
         default:
            return PhotoPanelsKt$FramePanel$3.setBlurFill(this.session, this.spec, enabled);
      }
   }
}

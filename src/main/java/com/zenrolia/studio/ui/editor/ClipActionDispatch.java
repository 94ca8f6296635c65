/*
 * Holds only a kind code; invoke picks one of sixteen named helpers or the default, casts obj to
 * the type that helper takes and returns its result unchanged. Instances with the same kind behave
 * identically.
 */
package com.zenrolia.studio.ui.editor;

import L0.w_2;

import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.data.Project;

// Applies one of several single-argument editor actions, chosen by kind.
public final class ClipActionDispatch implements R2.c_2 {
    public final int kind;

    public ClipActionDispatch(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        // A wrong argument type for the chosen kind throws ClassCastException at the cast, before
        // the helper runs; for example, kind 5 needs a Long and kind 12 needs a p0.d_2.
        switch (i) {
            case 0:
                return PreviewOverlayKt$PreviewOverlay$1$1.resetCrop((Clip) obj);
            case 1:
                return PreviewOverlayKt$PreviewOverlay$2$1$1$1.clearChroma((Clip) obj);
            case 2:
                return TimelineKt$TimelineArea$1$1$1$1$3.identity((Long) obj);
            case 3:
                return ClipOverviewKt.applySemantics((w_2) obj);
            case 4:
                return EditorScreenKt.panelTransition((t.k) obj);
            case 5:
                return EditorScreenKt.formatSeconds((Long) obj);
            case 6:
                return EditorScreenKt.identityInt((Integer) obj);
            case 7:
                return EditorScreenKt.identityIndex((Integer) obj);
            case 8:
                return EditorState.audioOnlyClip((Clip) obj);
            case 9:
                return EditorState.toggleReversed((Clip) obj);
            case 10:
                return EditorState.reverseClip((Clip) obj);
            case 11:
                return EditorState.markReversed((Clip) obj);
            case 12:
                return PreviewOverlayKt.drawRings((p0.d_2) obj);
            case 13:
                return TimelineKt.toggleMainMute((Project) obj);
            case 14:
                return ToolbarKt.flipClipTransform((Clip) obj);
            case 15:
                return ToolbarKt.rotateTransformClip((Clip) obj);
            // Kind 16 and any other value outside 0..15, negatives included, call
            // flipClipHorizontally rather than failing.
            default:
                return ToolbarKt.flipClipHorizontally((Clip) obj);
        }
    }
}

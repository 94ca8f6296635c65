/*
 * Holds one Clip and applies it, together with the call argument, to one of eleven helpers chosen
 * by kind. Kinds 0, 1 and 3 pair it with another Clip. All the rest pair it with a Project, mostly
 * to delete it, remove it for a retake, or add it to a sticker, effect, adjust, text or filter
 * lane.
 */
package com.zenrolia.studio.ui.editor;

import R2.c_2;

import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.data.Project;

public final class EditorClipMapper implements c_2 {

    public final int kind;

    public final Clip clip;

    public EditorClipMapper(int kind, Clip clip) {
        this.kind = kind;
        this.clip = clip;
    }

    @Override
    public final Object invoke(Object arg0) {
        int kind = this.kind;
        Clip clip = this.clip;
        // Any kind above 9 or below 0 falls to addToFilterLane, so a new kind needs its own case
        // ahead of default.
        switch (kind) {
            case 0:
                return EditorState$addMedia$1.firstClip(clip, (Clip) arg0);
            case 1:
                return EditorState$greenScreenBackground$1.keepFirst(clip, (Clip) arg0);
            case 2:
                return TimelineKt$TimelineArea$1$1$1$1.replaceClipInProject(clip, (Project) arg0);
            case 3:
                return TimelineKt$TimelineArea$1$1$1$1.firstClip(clip, (Clip) arg0);
            case 4:
                return EditorState.deleteClip(clip, (Project) arg0);
            case 5:
                return EditorState.removeForRetake(clip, (Project) arg0);
            case 6:
                return EditorState.addStickerLane(clip, (Project) arg0);
            case 7:
                return EditorState.addEffectLane(clip, (Project) arg0);
            case 8:
                return EditorState.addAdjustLane(clip, (Project) arg0);
            case 9:
                return EditorState.addToTextLane(clip, (Project) arg0);
            default:
                return EditorState.addToFilterLane(clip, (Project) arg0);
        }
    }
}

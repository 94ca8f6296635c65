/*
 * Captures two Clips and passes them, with the call argument, to one of three helpers. Kind 0 uses
 * EditorState$addMedia$1.replaceClip, kind 1 EditorState.duplicateClipInTrack, and any other kind
 * EditorState.extractAudioClip.
 */
package com.zenrolia.studio.ui.editor;

import R2.c_2;

import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.data.Project;
import com.zenrolia.studio.data.Track;

public final class EditorClipTrackMapper implements c_2 {

    public final int kind;

    public final Clip clip;

    public final Clip otherClip;

    public EditorClipTrackMapper(Clip clip, Clip otherClip, int kind) {
        this.kind = kind;
        this.clip = clip;
        this.otherClip = otherClip;
    }

    @Override
    public final Object invoke(Object arg0) {
        // Only kind 1 expects a Track as the argument; the other kinds expect a Project.
        switch (kind) {
            case 0:
                return EditorState$addMedia$1.replaceClip(clip, otherClip, (Project) arg0);
            case 1:
                return EditorState.duplicateClipInTrack(clip, otherClip, (Track) arg0);
            default:
                return EditorState.extractAudioClip(clip, otherClip, (Project) arg0);
        }
    }
}

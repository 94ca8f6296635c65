/*
 * Captures a Track and two Clips and applies them to the single Project argument. Kind 0 uses
 * EditorState.duplicateInProject and any other kind uses EditorState.addDuplicateLane; in both,
 * the Project is the last argument.
 */
package com.zenrolia.studio.ui.editor;

import R2.c_2;

import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.data.Project;
import com.zenrolia.studio.data.Track;

public final class TrackClipUpdater implements c_2 {

    public final int kind;

    public final Track track;

    public final Clip clip;

    public final Clip otherClip;

    public TrackClipUpdater(Track track, Clip clip, Clip otherClip, int kind) {
        this.kind = kind;
        this.track = track;
        this.clip = clip;
        this.otherClip = otherClip;
    }

    @Override
    public final Object invoke(Object arg0) {
        // arg0 is cast to Project in both branches, so any other argument type throws
        // ClassCastException.
        switch (kind) {
            case 0:
                Project project = (Project) arg0;
                return EditorState.duplicateInProject(track, clip, otherClip, project);
            default:
                return EditorState.addDuplicateLane(track, clip, otherClip, (Project) arg0);
        }
    }
}

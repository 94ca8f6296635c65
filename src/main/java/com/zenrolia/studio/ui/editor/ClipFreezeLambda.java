/*
 * Captures a track, two clips and a time. When invoked with a Project, it passes them to
 * EditorState$freeze$1.applyFreeze in the order track, clip, time, otherClip, project.
 */
package com.zenrolia.studio.ui.editor;

import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.data.Project;
import com.zenrolia.studio.data.Track;

public final class ClipFreezeLambda implements R2.c_2 {
    public final Track track;
    public final Clip clip;
    public final long time;
    public final Clip otherClip;

    /**
     * The constructor takes the track last, even though invoke passes it first, so callers must
     * follow this parameter order.
     */
    public ClipFreezeLambda(Clip clip, long time, Clip otherClip, Track track) {
        this.track = track;
        this.clip = clip;
        this.time = time;
        this.otherClip = otherClip;
    }

    @Override
    public final Object invoke(Object obj) {
        Project project = (Project) obj;
        return EditorState$freeze$1.applyFreeze(this.track, this.clip, this.time, this.otherClip, project);
    }
}

/*
 * Captures a Track, an index, a List and a Transition and, when invoked with a Project, forwards
 * all five to EditorState$addMedia$1.insertClipsIntoTrack. Unlike the other adapters it has no
 * kind field and always takes this one path.
 */
package com.zenrolia.studio.ui.editor;

import R2.c_2;

import com.zenrolia.studio.data.Project;
import com.zenrolia.studio.data.Track;
import com.zenrolia.studio.data.Transition;

import java.util.List;

public final class EditorTransitionUpdater implements c_2 {

    public final Track track;

    public final int index;

    public final List list;

    public final Transition transition;

    public EditorTransitionUpdater(int index, List list, Transition transition, Track track) {
        this.track = track;
        this.index = index;
        this.list = list;
        this.transition = transition;
    }

    @Override
    public final Object invoke(Object arg0) {
        return EditorState$addMedia$1.insertClipsIntoTrack(
            this.track,
            this.index,
            this.list,
            this.transition,
            (Project) arg0);
    }
}

/*
 * Holds a session, a track, an index and a loosely typed target, and on invoke() runs an octave
 * shift or a pitch removal chosen by kind. Kinds 0 and 1 cast target to Context, while every other
 * kind casts it to U.e0_2, so the object passed in must match the kind.
 */
package com.zenrolia.studio.ui.music;

import android.content.Context;

import com.zenrolia.studio.music.SongTrack;

public final class TrackActionSupplier implements R2.a_2 {
    // Index of the lambda body that invoke() dispatches to.
    public final int kind;

    public final MusicMakerSession session;

    public final int index;

    public final SongTrack track;

    public final Object target;

    /**
     * Index and kind are both int and sit on either side of target; swapping them compiles but
     * changes which branch runs.
     */
    public TrackActionSupplier(MusicMakerSession musicMakerSession, SongTrack songTrack, int i, Object obj, int i2) {
        this.kind = i2;
        this.session = musicMakerSession;
        this.track = songTrack;
        this.index = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TrackEditorKt.lowerKeyboardOctave(this.session, this.track, this.index, (Context) this.target);
            case 1:
                return TrackEditorKt.raiseKeyboardOctave(this.session, this.track, this.index, (Context) this.target);
            default:
                // This branch passes target second and index last, unlike the octave branches.
                return TrackEditorKt$StepGrid$4$2$1$1$3$2.removeNotePitch(this.session, (U.e0_2) this.target, this.track, this.index);
        }
    }
}

/*
 * A one-argument callback for grid input with two shapes, each fixed by the constructor that
 * builds it: the Flinger form calls onGridFling and the U.e0_2 form calls onGridTap. Both share
 * offset state, session, track, context, the two cell sizes, step count and entries, and pass the
 * incoming m0.c_2 last.
 */
package com.zenrolia.studio.ui.music;

import android.content.Context;

import com.zenrolia.studio.music.SongTrack;

public final class TrackGridAction implements R2.c_2 {
    public final int id;
    public final U.Z0_2 offsetState;
    public final MusicMakerSession session;
    public final SongTrack track;
    public final Context context;
    public final float cellWidth;
    public final float cellHeight;
    public final int stepCount;
    public final K2.a_2 entries;
    /** A {@link Flinger} for kind 0, otherwise a {@code U.e0_2} state. */
    public final Object target;

    /**
     * Always sets id to 1 and stores the state in target, so invoke takes the onGridTap branch.
     */
    public TrackGridAction(U.Z0_2 offsetState, MusicMakerSession musicMakerSession, SongTrack songTrack, Context context, float f, float f2, int i, K2.a_2 enumEntries, U.e0_2 mutableState) {
        this.id = 1;
        this.offsetState = offsetState;
        this.session = musicMakerSession;
        this.track = songTrack;
        this.context = context;
        this.cellWidth = f;
        this.cellHeight = f2;
        this.stepCount = i;
        this.entries = enumEntries;
        this.target = mutableState;
    }

    /**
     * Always sets id to 0 and stores the Flinger in target, pairing it with the onGridFling
     * branch.
     */
    public TrackGridAction(Flinger flinger, U.Z0_2 offsetState, MusicMakerSession musicMakerSession, SongTrack songTrack, Context context, float f, float f2, int i, K2.a_2 enumEntries) {
        this.id = 0;
        this.target = flinger;
        this.offsetState = offsetState;
        this.session = musicMakerSession;
        this.track = songTrack;
        this.context = context;
        this.cellWidth = f;
        this.cellHeight = f2;
        this.stepCount = i;
        this.entries = enumEntries;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.id;
        int i2 = this.stepCount;
        K2.a_2 enumEntries = this.entries;
        Object obj2 = this.target;
        U.Z0_2 offsetState = this.offsetState;
        MusicMakerSession musicMakerSession = this.session;
        SongTrack songTrack = this.track;
        Context context = this.context;
        float f = this.cellWidth;
        float f2 = this.cellHeight;
        // A non-m0.c_2 argument throws ClassCastException before either branch runs.
        m0.c_2 it = (m0.c_2) obj;
        // Because id is final and set only by the two constructors, each branch's cast of target
        // matches what the same constructor stored.
        switch (i) {
            case 0:
                return TrackEditorKt$StepGrid$4$2$3$1.onGridFling((Flinger) obj2, offsetState, musicMakerSession, songTrack, context, f, f2, i2, enumEntries, it);
            default:
                // Here the state goes ninth, after entries, whereas onGridFling takes its Flinger
                // first.
                return TrackEditorKt$StepGrid$4$2$3$1.onGridTap(offsetState, musicMakerSession, songTrack, context, f, f2, i2, enumEntries, (U.e0_2) obj2, it);
        }
    }
}

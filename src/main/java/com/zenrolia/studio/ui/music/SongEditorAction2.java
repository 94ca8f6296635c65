/*
 * Stores a host, a session and a target, and on invoke(arg) passes them to a lifecycle effect, an
 * instrument pick or a keyboard disposable chosen by kind. Host and target are untyped, so each
 * branch casts them to the type it needs, and a kind only works when the constructor received
 * matching objects.
 */
package com.zenrolia.studio.ui.music;

import U.H_2;

import android.content.Context;

import com.zenrolia.studio.music.Instrument;
import com.zenrolia.studio.music.SongTrack;

public final class SongEditorAction2 implements R2.c_2 {
    // Index of the lambda body that invoke() dispatches to.
    public final int kind;

    public final Object target;

    public final MusicMakerSession session;

    public final Object host;

    /**
     * Host comes first and target third; kind 0 needs host to be an androidx.lifecycle.u_2 and
     * target a U.e0_2, while the default needs an e0.t_2 and a SongTrack.
     */
    public SongEditorAction2(Object obj, MusicMakerSession musicMakerSession, Object obj2, int i) {
        this.kind = i;
        this.host = obj;
        this.session = musicMakerSession;
        this.target = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return MusicMakerScreenKt.createLifecycleEffect((androidx.lifecycle.u_2) this.host, this.session, (U.e0_2) this.target, (H_2) obj);
            case 1:
                return SongEditorKt.pickInstrument((U.e0_2) this.target, this.session, (Context) this.host, (Instrument) obj);
            default:
                return TrackEditorKt.keyboardDisposable((e0.t_2) this.host, this.session, (SongTrack) this.target, (H_2) obj);
        }
    }

    /**
     * Fixes kind at 1 so the stored state and context line up with the casts in the pickInstrument
     * branch.
     */
    public SongEditorAction2(U.e0_2 editorState, MusicMakerSession session, Context context) {
        this.kind = 1;
        this.target = editorState;
        this.session = session;
        this.host = context;
    }
}

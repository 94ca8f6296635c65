/*
 * Bundles a session, a state holder and a track so that one no-argument invoke() can run one of
 * four track-card actions chosen by kind. Each branch passes the same three values in the same
 * order: session, state, track. No check is made on kind, so any value outside 0 to 2, including
 * negatives, runs the remove action.
 */
package com.zenrolia.studio.ui.music;

import com.zenrolia.studio.music.SongTrack;

public final class TrackCardAction implements R2.a_2 {
    // Index of the lambda body that invoke() dispatches to.
    public final int kind;

    public final MusicMakerSession session;

    public final U.e0_2 state;

    public final SongTrack track;

    public TrackCardAction(MusicMakerSession musicMakerSession, U.e0_2 mutableState, SongTrack songTrack, int i) {
        this.kind = i;
        this.session = musicMakerSession;
        this.state = mutableState;
        this.track = songTrack;
    }

    /**
     * Stores the same three values as the other constructor, with only the track and state
     * parameters swapped; callers must match argument types to the overload they pick.
     */
    public TrackCardAction(MusicMakerSession musicMakerSession, SongTrack songTrack, U.e0_2 mutableState, int i) {
        this.kind = i;
        this.session = musicMakerSession;
        this.track = songTrack;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SongEditorKt$TrackCard$1$5.openTrackAction(this.session, this.state, this.track);
            case 1:
                return SongEditorKt$TrackCard$1$5.duplicateTrackAction(this.session, this.state, this.track);
            case 2:
                return SongEditorKt$TrackCard$1$5.clearChordsAction(this.session, this.state, this.track);
            // Kind 3 and every other value not in 0 to 2 land here.
            default:
                return SongEditorKt$TrackCard$1$5.removeTrackAction(this.session, this.state, this.track);
        }
    }
}

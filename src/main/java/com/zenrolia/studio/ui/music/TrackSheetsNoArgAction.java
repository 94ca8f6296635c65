/*
 * A no-argument callback pairing a session with another callback; invoke passes both to
 * confirmClearTrack when id is 0 and to confirmDeleteTrack for every other id, returning that
 * function's result.
 */
package com.zenrolia.studio.ui.music;

public final class TrackSheetsNoArgAction implements R2.a_2 {
    public final int id;
    public final MusicMakerSession session;
    /**
     * Passed on without being called here; whether and when it runs is up to the target function.
     */
    public final R2.a_2 callback;

    public TrackSheetsNoArgAction(MusicMakerSession musicMakerSession, R2.a_2 function0, int i) {
        this.id = i;
        this.session = musicMakerSession;
        this.callback = function0;
    }

    @Override
    public final Object invoke() {
        int i = this.id;
        R2.a_2 function0 = this.callback;
        MusicMakerSession musicMakerSession = this.session;
        switch (i) {
            case 0:
                return TrackSheetsKt.confirmClearTrack(musicMakerSession, function0);
            default:
                return TrackSheetsKt.confirmDeleteTrack(musicMakerSession, function0);
        }
    }
}

/*
 * Holds a session and, on invoke(), passes it to showMelodicPianoTab when kind is 0, or to
 * getGridScrollX for every other kind, returning that helper's result unchanged.
 */
package com.zenrolia.studio.ui.music;

public final class SessionSupplier implements R2.a_2 {
    // Index of the lambda body that invoke() dispatches to.
    public final int kind;

    public final MusicMakerSession session;

    public SessionSupplier(MusicMakerSession musicMakerSession, int i) {
        this.kind = i;
        this.session = musicMakerSession;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TrackEditorKt.showMelodicPianoTab(this.session);
            default:
                return TrackEditorKt.getGridScrollX(this.session);
        }
    }
}

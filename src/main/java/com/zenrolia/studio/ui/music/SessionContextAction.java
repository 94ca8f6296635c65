/*
 * A no-argument callback binding a Context and a MusicMakerSession to one of three MusicUiKt
 * session functions; the id chosen at construction decides which one runs on every invoke, and
 * that function's result is returned.
 */
package com.zenrolia.studio.ui.music;

import android.content.Context;

public final class SessionContextAction implements R2.a_2 {
    public final int id;
    public final MusicMakerSession session;
    public final Context context;

    /**
     * The two-argument form always sets id to 1, so invoking an instance built this way always
     * runs saveSession.
     */
    public SessionContextAction(Context context, MusicMakerSession musicMakerSession) {
        this.id = 1;
        this.session = musicMakerSession;
        this.context = context;
    }

    public SessionContextAction(Context context, MusicMakerSession musicMakerSession, int i) {
        this.id = i;
        this.context = context;
        this.session = musicMakerSession;
    }

    @Override
    public final Object invoke() {
        int i = this.id;
        MusicMakerSession musicMakerSession = this.session;
        Context context = this.context;
        // 0 runs exportSession, 1 runs saveSession, and any other id falls through to
        // shareSession.
        switch (i) {
            case 0:
                return MusicUiKt.exportSession(context, musicMakerSession);
            case 1:
                return MusicUiKt.saveSession(context, musicMakerSession);
            default:
                return MusicUiKt.shareSession(context, musicMakerSession);
        }
    }
}

/*
 * Binds the session and one U.e0_2 state so that the buttons that change the bar count can call a
 * helper with no arguments. The constructor places kind between the two, so the state is passed
 * last.
 */
package com.zenrolia.studio.ui.music;

import R2.Function0;

// Song-settings action over (session, state): kind 0 removes a bar, any other kind adds one.
public final class SongSettingsAction implements Function0 {

    public final int kind;
    public final MusicMakerSession session;
    public final U.e0_2 state;

    public SongSettingsAction(MusicMakerSession session, int kind, U.e0_2 state) {
        this.kind = kind;
        this.session = session;
        this.state = state;
    }

    @Override public final Object invoke() {
        switch (kind) {
            // Only kind 0 removes a bar; any other value, not just 1, adds one.
            case 0: {
                U.e0_2 s = state;
                return SongEditorKt$SongSettingsSheet$1.removeBar(session, s);
            }
            default: {
                U.e0_2 s = state;
                return SongEditorKt$SongSettingsSheet$1.addBar(session, s);
            }
        }
    }
}

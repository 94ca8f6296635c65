/*
 * Wraps an updater and, given a WakeSettings value, hands both to one of two update helpers: kind
 * 0 picks the music-maker screen helper, and any other value picks the song editor one. The
 * argument is cast without a check, so it must be a WakeSettings.
 */
package com.zenrolia.studio.ui.music;

import com.zenrolia.studio.data.WakeSettings;

public final class SettingsHandler implements R2.c_2 {
    // Index of the lambda body that invoke() dispatches to.
    public final int kind;

    public final R2.c_2 updater;

    public SettingsHandler(R2.c_2 function1, int i) {
        this.kind = i;
        this.updater = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return MusicMakerScreenKt.applyMusicUpdate(this.updater, (WakeSettings) obj);
            default:
                return SongEditorKt.applySettingsUpdate(this.updater, (WakeSettings) obj);
        }
    }
}

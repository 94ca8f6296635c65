/*
 * Carries the values for one of two actions, chosen by which constructor built it: the
 * starter-style action in the song list, or SongEditorKt.shareSongToVideo$lambda$0. Each
 * constructor fixes kind and fills the two untyped fields with different types. Invoke casts them
 * back according to kind before calling the matching static method.
 */
package com.zenrolia.studio.ui.music;

import R2.e_2;

import android.content.Context;

import com.zenrolia.studio.data.MusicSettings;
import com.zenrolia.studio.music.Song;
import com.zenrolia.studio.music.StarterStyle;

public final class MusicStartAction implements R2.a_2 {
    public final int kind;
    public final Context $context;
    // A MusicSettings or a callback, depending on the constructor.
    public final Object $settings;
    public final MusicMakerSession $session;
    // A StarterStyle or a Song, depending on the constructor.
    public final Object $style;

    /**
     * Sets kind 0, whose branch casts $style to StarterStyle and $settings to MusicSettings.
     */
    public MusicStartAction(StarterStyle starterStyle, Context context, MusicSettings musicSettings, MusicMakerSession musicMakerSession) {
        this.kind = 0;
        this.$style = starterStyle;
        this.$context = context;
        this.$settings = musicSettings;
        this.$session = musicMakerSession;
    }

    /**
     * Sets kind 1, storing the Song in $style and the callback in $settings so the default branch
     * can cast them back.
     */
    public MusicStartAction(Context $context, MusicMakerSession $session, Song $song, e_2 $callback) {
        this.kind = 1;
        this.$context = $context;
        this.$session = $session;
        this.$style = $song;
        this.$settings = $callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // These casts rely on the constructor pairing. Kind is set only in the two
                // constructors, so the stored types always match the branch taken.
                return MusicMakerScreenKt$SongList$1$3$1$1.invoke$lambda$1((StarterStyle) this.$style, this.$context, (MusicSettings) this.$settings, this.$session);
            default:
                return SongEditorKt.shareSongToVideo$lambda$0(this.$context, this.$session, (Song) this.$style, (e_2) this.$settings);
        }
    }
}

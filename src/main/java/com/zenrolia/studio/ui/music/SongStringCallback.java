/*
 * Binds one Song and returns whatever a helper builds from it and the incoming value: a new title
 * under kind 0, or a SongTrack under any other kind. The constructor takes (kind, song), the
 * reverse of the order most other callbacks here use.
 */
package com.zenrolia.studio.ui.music;

import R2.Function1;

import com.zenrolia.studio.music.Song;
import com.zenrolia.studio.music.SongTrack;

// Callback bound to a song: kind 0 takes a new title, any other kind a track.
public final class SongStringCallback implements Function1 {

    public final int kind;
    public final Song song;

    public SongStringCallback(int kind, Song song) {
        this.kind = kind;
        this.song = song;
    }

    @Override public final Object invoke(Object value) {
        int _kind = kind;
        Song _song = song;
        switch (_kind) {
            case 0: {
                String title = (String) value;
                return MusicMakerScreenKt.renameSong(_song, title);
            }
            default: {
                SongTrack t = (SongTrack) value;
                return TrackEditorKt.withTrack(_song, t);
            }
        }
    }
}

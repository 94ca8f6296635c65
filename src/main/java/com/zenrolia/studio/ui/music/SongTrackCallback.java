/*
 * Applies a change involving the captured track to an incoming Song and returns the helper's
 * result. Kinds 0 and 2 use two different removal helpers, from the track card and from the
 * track-settings sheet, while kind 1 duplicates the track and any other kind adds it.
 */
package com.zenrolia.studio.ui.music;

import R2.Function1;

import com.zenrolia.studio.music.Song;
import com.zenrolia.studio.music.SongTrack;

// Song mutator bound to a track; the incoming value is the song to change.
public final class SongTrackCallback implements Function1 {

    public final int kind;
    public final SongTrack track;

    public SongTrackCallback(int kind, SongTrack track) {
        this.kind = kind;
        this.track = track;
    }

    @Override public final Object invoke(Object value) {
        int _kind = kind;
        SongTrack _track = track;
        // The cast comes before the switch, so every kind requires a Song, and a value of the
        // wrong type throws ClassCastException before any helper runs.
        Song s = (Song) value;
        switch (_kind) {
            case 0:
                return SongEditorKt$TrackCard$1$5.removeTrackFromSong(s, _track);
            case 1:
                return SongEditorKt$TrackCard$1$5.duplicateTrackInSong(s, _track);
            case 2:
                return TrackSheetsKt$TrackSettingsSheet$1.withoutTrack(s, _track);
            default:
                return SongEditorKt.addTrackToSong(s, _track);
        }
    }
}

/*
 * Gives each per-track button a no-argument action bound to one session and one track. The kind
 * chosen at construction selects one of six helpers spread across the mixer sheet, the song editor
 * and the track editor.
 */
package com.zenrolia.studio.ui.music;

import R2.Function0;

import com.zenrolia.studio.music.SongTrack;

// Action over (session, track); kind picks the track operation.
public final class TrackMixerAction implements Function0 {

    public final int kind;
    public final MusicMakerSession session;
    public final SongTrack track;

    public TrackMixerAction(MusicMakerSession session, SongTrack track, int kind) {
        this.kind = kind;
        this.session = session;
        this.track = track;
    }

    @Override public final Object invoke() {
        switch (kind) {
            case 0: {
                SongTrack _track = track;
                return SongEditorKt$MixerSheet$1.toggleTrackSolo(session, _track);
            }
            case 1: {
                SongTrack _track = track;
                return SongEditorKt$MixerSheet$1.toggleTrackMute(session, _track);
            }
            // Kinds 0 and 1 call the mixer-sheet solo and mute helpers. Kinds 3 and 4 call
            // separate song-editor helpers for the same two toggles, so the two pairs are not
            // interchangeable.
            case 2:
                return SongEditorKt.openTrack(session, track);
            case 3:
                return SongEditorKt.toggleTrackMute(session, track);
            case 4:
                return SongEditorKt.toggleTrackSolo(session, track);
            // Any kind above 4 or below 0 reaches the track-editor helper that clears the notes.
            default:
                return TrackEditorKt.clearTrackNotes(session, track);
        }
    }
}

/*
 * Applies one incoming value to a captured track through the session. The kind picks both the
 * helper and the type the value is cast to: kind 0 takes an int, kinds 1 and 7 a String, and kinds
 * 2 to 6 a float for the track volume and the mix volume, pan, reverb and delay.
 */
package com.zenrolia.studio.ui.music;

import R2.Function1;

import com.zenrolia.studio.music.SongTrack;

// Value callback over (session, track); kind picks the track setting it edits.
public final class TrackEditCallback implements Function1 {

    public final int kind;
    public final MusicMakerSession session;
    public final SongTrack track;

    public TrackEditCallback(MusicMakerSession session, SongTrack track, int kind) {
        this.kind = kind;
        this.session = session;
        this.track = track;
    }

    @Override public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                // This is an unboxing cast, so the value must be an Integer; a Long or null throws
                // before the helper runs.
                int v0 = (int) value;
                return TrackSheetsKt$TrackSettingsSheet$1.setTrackOrder(session, track, v0);
            case 1: {
                SongTrack st = track;
                String v1 = (String) value;
                // Kinds 1 and 7 both rename the track, but through different helpers: this one in
                // the song editor and the default branch in the track editor.
                return SongEditorKt.renameTrack(session, st, v1);
            }
            case 2:
                // A float value must arrive as a Float; a Double from another number source throws
                // ClassCastException.
                float v2 = (float) value;
                return SongEditorKt.editTrackVolume(session, track, v2);
            case 3:
                float v3 = (float) value;
                return SongEditorKt.editMixVolume(session, track, v3);
            case 4:
                float v4 = (float) value;
                return SongEditorKt.editMixPan(session, track, v4);
            case 5:
                float v5 = (float) value;
                return SongEditorKt.editMixReverb(session, track, v5);
            case 6:
                float v6 = (float) value;
                return SongEditorKt.editMixDelay(session, track, v6);
            default: {
                SongTrack st = track;
                String v7 = (String) value;
                return TrackEditorKt.renameTrack(session, st, v7);
            }
        }
    }
}

/*
 * Turns a single incoming value into a session edit, so that one class can serve the sliders,
 * switches, pickers and text field of the mixer and song-settings sheets. The kind fixes both the
 * helper and the type the value is cast to before the helper is called.
 */
package com.zenrolia.studio.ui.music;

import R2.Function1;

import com.zenrolia.studio.music.Scale;

// Value callback over the session; kind picks the mixer or song setting it edits.
public final class SongSettingsCallback implements Function1 {

    public final int kind;
    public final MusicMakerSession session;

    public SongSettingsCallback(MusicMakerSession session, int kind) {
        this.kind = kind;
        this.session = session;
    }

    @Override public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                // Casting Object to float unboxes a Float. A Double or an Integer therefore throws
                // ClassCastException instead of converting, and null throws NullPointerException;
                // the boolean and int branches behave the same way.
                float v0 = (float) value;
                return SongEditorKt$MixerSheet$1.setMaster(session, v0);
            case 1:
                float v1 = (float) value;
                return SongEditorKt$MixerSheet$1.setReverbSize(session, v1);
            case 2:
                float v2 = (float) value;
                return SongEditorKt$MixerSheet$1.setDelayFeedback(session, v2);
            case 3:
                float v3 = (float) value;
                return SongEditorKt$SongSettingsSheet$1.editTempo(session, v3);
            case 4:
                // Kinds 4 and 8 expect a Boolean, kind 5 an Integer and kind 6 a Scale, while
                // kinds 0 to 3 and 7 expect a Float.
                boolean v4 = (boolean) value;
                return SongEditorKt$SongSettingsSheet$1.setMetronome(session, v4);
            case 5:
                int v5 = (int) value;
                return SongEditorKt$SongSettingsSheet$1.setBars(session, v5);
            case 6:
                Scale v6 = (Scale) value;
                return SongEditorKt$SongSettingsSheet$1.setScale(session, v6);
            case 7:
                float v7 = (float) value;
                return SongEditorKt$SongSettingsSheet$1.setSwing(session, v7);
            case 8:
                boolean v8 = (boolean) value;
                return SongEditorKt$SongSettingsSheet$1.setLoop(session, v8);
            // Every kind above 8 or below 0 reaches this branch and expects a String, so a wrong
            // kind paired with a numeric value fails at this cast.
            default:
                String v9 = (String) value;
                return SongEditorKt.submitSongRename(session, v9);
        }
    }
}

/*
 * Captures a session, a track and a MIDI note number. On invoke it passes all three to one of two
 * targets in TrackEditorKt and returns that target's result.
 */
package com.zenrolia.studio.ui.music;

import com.zenrolia.studio.music.SongTrack;

public final class TrackCellAction implements R2.a_2 {
    public final int kind;
    public final int $midi;
    public final MusicMakerSession $session;
    public final SongTrack $track;

    public TrackCellAction(MusicMakerSession $session, SongTrack $track, int $midi, int kind) {
        this.kind = kind;
        this.$session = $session;
        this.$track = $track;
        this.$midi = $midi;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TrackEditorKt$PianoRoll$4$3$1$1.invoke$lambda$13$lambda$12(this.$session, this.$track, this.$midi);
            // Any kind other than 0 takes this target.
            default:
                return TrackEditorKt.invoke$lambda$6$lambda$5(this.$session, this.$track, this.$midi);
        }
    }
}

/*
 * Gives stateless helpers the shape of a Function1. Nothing is captured besides kind, so two
 * instances with the same kind behave identically. Each branch casts the argument to the type its
 * helper takes and returns the helper's result.
 */
package com.zenrolia.studio.ui.music;

import R2.Function1;

import com.zenrolia.studio.data.WakeSettings;
import com.zenrolia.studio.music.Song;
import com.zenrolia.studio.music.SongTrack;
import com.zenrolia.studio.music.Theory;

// Capture-free callback; kind picks the helper applied to the incoming value.
public final class SongEditorCallback implements Function1 {

    public final int kind;

    public SongEditorCallback(int kind) {
        this.kind = kind;
    }

    /**
     * The parameter is named song but holds a different type for most kinds. A wrong type throws
     * ClassCastException at the cast, while null passes every cast here and reaches the helper.
     */
    @Override public final Object invoke(Object song) {
        switch (kind) {
            case 0:
                return SongEditorKt$SongSettingsSheet$1.tempoDownSong((Song) song);
            case 1:
                return SongEditorKt$SongSettingsSheet$1.transposeDownSong((Song) song);
            case 2:
                return SongEditorKt$TrackCard$1$5.clearChords((SongTrack) song);
            case 3:
                // Kind 3 expects an m0.c_2 and hands it to the step-grid helper.
                return TrackEditorKt$StepGrid$4$2$3$1.rejectOffset((m0.c_2) song);
            case 4:
                // The casts to the boxed types Float and Integer let null through, unlike the
                // unboxing float casts used in the other callbacks.
                return TrackSheetsKt$NoteOptionsSheet$2.formatGridLabel((Float) song);
            case 5:
                return TrackSheetsKt$SmartChordsSheet$1.patternLabel((Theory.Pattern) song);
            case 6:
                return TrackSheetsKt$SmartChordsSheet$1.durationLabel((Integer) song);
            case 7:
                return MusicMakerScreenKt.songItemKey((Song) song);
            case 8:
                return MusicUiKt.withMetronomeToggled((Song) song);
            case 9:
                return MusicUiKt.withLoopToggled((Song) song);
            case 10:
                return SongEditorKt.trackKey((SongTrack) song);
            case 11:
                return SongEditorKt.flipMute((SongTrack) song);
            case 12:
                return SongEditorKt.formatPan((Float) song);
            case 13:
                return SongEditorKt.flipSolo((SongTrack) song);
            case 14:
                return TrackEditorKt.toggleScaleKeysInSettings((WakeSettings) song);
            // Kind 15 and every other unlisted value, including negatives, reach the cleared-track
            // helper.
            default:
                return TrackEditorKt.clearedTrack((SongTrack) song);
        }
    }
}

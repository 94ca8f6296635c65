/*
 * Holds a state holder and, on invoke(arg), passes it, always first, with the cast argument to a
 * rename, song-settings or track-sheet helper chosen by kind. Argument types vary by kind: String
 * for 0, Song for 1 and 2, Boolean for 3, 4 and 7, Theory.Pattern for 6, and SongTrack for 5 and
 * the default. Boolean arguments are unboxed, so null throws.
 */
package com.zenrolia.studio.ui.music;

import com.zenrolia.studio.music.Song;
import com.zenrolia.studio.music.SongTrack;
import com.zenrolia.studio.music.Theory;

public final class SongSheetCallback implements R2.c_2 {
    // Index of the lambda body that invoke() dispatches to.
    public final int kind;

    public final U.e0_2 state;

    /**
     * Kind comes first, then the state.
     */
    public SongSheetCallback(int i, U.e0_2 mutableState) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return MusicMakerScreenKt$RenameDialog$4.updateRenameText(this.state, (String) obj);
            case 1:
                return SongEditorKt$SongSettingsSheet$1.removeBarSong(this.state, (Song) obj);
            case 2:
                return SongEditorKt$SongSettingsSheet$1.addBarSong(this.state, (Song) obj);
            case 3:
                return SongEditorKt$SongSettingsSheet$1.setRepeat(this.state, ((Boolean) obj).booleanValue());
            case 4:
                return TrackSheetsKt$BeatPresetsSheet$1.setKeepHits(this.state, ((Boolean) obj).booleanValue());
            case 5:
                return TrackSheetsKt$NoteOptionsSheet$2.withoutNote(this.state, (SongTrack) obj);
            case 6:
                return TrackSheetsKt$SmartChordsSheet$1.selectPattern(this.state, (Theory.Pattern) obj);
            case 7:
                return TrackSheetsKt$SmartChordsSheet$1.setKeepNotes(this.state, ((Boolean) obj).booleanValue());
            // Kind 8 and every value outside 0 to 7 reach withoutStepNote.
            default:
                return TrackSheetsKt$StepVelocitySheet$2.withoutStepNote(this.state, (SongTrack) obj);
        }
    }
}

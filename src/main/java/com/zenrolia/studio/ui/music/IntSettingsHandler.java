/*
 * Captures one int and hands it, with the argument, to a setter chosen by kind: kinds 0 to 2
 * update MusicSettings, 3 updates a Song, and 4 plus the default update a SongTrack.
 */
package com.zenrolia.studio.ui.music;

import com.zenrolia.studio.data.MusicSettings;
import com.zenrolia.studio.music.Song;
import com.zenrolia.studio.music.SongTrack;

public final class IntSettingsHandler implements R2.c_2 {
    // Index of the lambda body that invoke() dispatches to.
    public final int kind;

    public final int value;

    /**
     * The first int is the value and the second is kind, and since both are int a swap compiles
     * silently; for example, new IntSettingsHandler(4, 3) calls setBarsSong with 4, while (3, 4)
     * calls withoutPitch with 3.
     */
    public IntSettingsHandler(int i, int i2) {
        this.kind = i2;
        this.value = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return MusicMakerScreenKt$MusicSettingsSheet$1.withExportRepeats(this.value, (MusicSettings) obj);
            case 1:
                return MusicMakerScreenKt$MusicSettingsSheet$1.withKeyboardOctaves(this.value, (MusicSettings) obj);
            case 2:
                return SongEditorKt$ExportSheet$1.withExportRepeats(this.value, (MusicSettings) obj);
            case 3:
                return SongEditorKt$SongSettingsSheet$1.setBarsSong(this.value, (Song) obj);
            case 4:
                return TrackEditorKt$StepGrid$4$2$1$1$3$2.withoutPitch(this.value, (SongTrack) obj);
            // Kind 5 and every value outside 0 to 4 reach withIndex.
            default:
                return TrackSheetsKt$TrackSettingsSheet$1.withIndex(this.value, (SongTrack) obj);
        }
    }
}

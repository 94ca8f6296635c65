/*
 * Captures one boolean and, on invoke(arg), pairs it with the argument in a helper chosen by kind.
 * Kinds 0 and 1 take an Integer, 2 to 12 a MusicSettings, 13 and 14 a Song, and 15 and the default
 * an L0.w_2. The argument type thus depends on kind, and a mismatch throws ClassCastException at
 * the cast.
 */
package com.zenrolia.studio.ui.music;

import com.zenrolia.studio.data.MusicSettings;
import com.zenrolia.studio.music.Song;

public final class BooleanSettingsHandler implements R2.c_2 {
    // Index of the lambda body that invoke() dispatches to.
    public final int kind;

    public final boolean enabled;

    /**
     * Kind comes first and the flag second, the reverse of FloatSettingsHandler and
     * IntSettingsHandler, where the value comes before kind.
     */
    public BooleanSettingsHandler(int i, boolean z) {
        this.kind = i;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Enter and exit offsets receive the same captured flag and the unboxed Integer,
                // so a null argument throws NullPointerException here.
                return MusicMakerScreenKt$MusicMakerScreen$6.enterSlideOffset(((Integer) obj).intValue(), this.enabled);
            case 1:
                return MusicMakerScreenKt$MusicMakerScreen$6.exitSlideOffset(((Integer) obj).intValue(), this.enabled);
            case 2:
                // Kinds 2 to 10 always pass the flag before the settings object, and kinds 11 and
                // 12 do the same for the export sheet's tail and fade.
                return MusicMakerScreenKt$MusicSettingsSheet$1.withAuditionNotes(this.enabled, (MusicSettings) obj);
            case 3:
                return MusicMakerScreenKt$MusicSettingsSheet$1.withExportTail(this.enabled, (MusicSettings) obj);
            case 4:
                return MusicMakerScreenKt$MusicSettingsSheet$1.withLowLatency(this.enabled, (MusicSettings) obj);
            case 5:
                return MusicMakerScreenKt$MusicSettingsSheet$1.withFollowPlayhead(this.enabled, (MusicSettings) obj);
            case 6:
                return MusicMakerScreenKt$MusicSettingsSheet$1.withVelocityByPosition(this.enabled, (MusicSettings) obj);
            case 7:
                return MusicMakerScreenKt$MusicSettingsSheet$1.withCountIn(this.enabled, (MusicSettings) obj);
            case 8:
                return MusicMakerScreenKt$MusicSettingsSheet$1.withExportFade(this.enabled, (MusicSettings) obj);
            case 9:
                return MusicMakerScreenKt$MusicSettingsSheet$1.withNoteNames(this.enabled, (MusicSettings) obj);
            case 10:
                return MusicMakerScreenKt$MusicSettingsSheet$1.withScaleKeys(this.enabled, (MusicSettings) obj);
            case 11:
                return SongEditorKt$ExportSheet$1.withExportTail(this.enabled, (MusicSettings) obj);
            case 12:
                return SongEditorKt$ExportSheet$1.withExportFade(this.enabled, (MusicSettings) obj);
            // Kinds 13 and 14 apply the flag to a Song rather than to settings.
            case 13:
                return SongEditorKt$SongSettingsSheet$1.setLoopSong(this.enabled, (Song) obj);
            case 14:
                return SongEditorKt$SongSettingsSheet$1.setMetronomeSong(this.enabled, (Song) obj);
            // Kind 15 selects recordSemantics, and 16 and every other value fall to playSemantics.
            case 15:
                return MusicUiKt.recordSemantics(this.enabled, (L0.w_2) obj);
            default:
                return MusicUiKt.playSemantics(this.enabled, (L0.w_2) obj);
        }
    }
}

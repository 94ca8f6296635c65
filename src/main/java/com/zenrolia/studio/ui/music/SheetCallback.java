/*
 * Holds no data besides kind, which alone picks the target in the music settings, export, mixer or
 * song settings sheets. The argument is cast and, for numbers and booleans, unboxed before the
 * call. Because of booleanValue(), intValue() and floatValue(), a null or a wrongly boxed argument
 * throws before reaching the target. Kinds 0 to 28 map one to one, while 29 and every higher or
 * negative value fall to tempoUpSong.
 */
package com.zenrolia.studio.ui.music;

import com.zenrolia.studio.music.Scale;
import com.zenrolia.studio.music.Song;
import com.zenrolia.studio.music.SongTrack;

import t.k;

public final class SheetCallback implements R2.c_2 {
    // Index of the lambda body that invoke() dispatches to.
    public final int kind;

    /**
     * With no captured values, two instances that share a kind behave the same.
     */
    public SheetCallback(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // Kind 0 is the only one cast to t.k, and it is passed to transitionSpec.
            case 0:
                return MusicMakerScreenKt$MusicMakerScreen$6.transitionSpec((k) obj);
            // Kinds 1 to 18 all go to the music settings sheet, with casts matching each target:
            // Boolean for toggles, Integer for octave and repeat counts, and Float for quantize,
            // volume, tempo and the grid label.
            case 1:
                return MusicMakerScreenKt$MusicSettingsSheet$1.setExportTail(((Boolean) obj).booleanValue());
            case 2:
                return MusicMakerScreenKt$MusicSettingsSheet$1.setNoteNames(((Boolean) obj).booleanValue());
            case 3:
                return MusicMakerScreenKt$MusicSettingsSheet$1.setAuditionNotes(((Boolean) obj).booleanValue());
            case 4:
                return MusicMakerScreenKt$MusicSettingsSheet$1.setVelocityByPosition(((Boolean) obj).booleanValue());
            case 5:
                return MusicMakerScreenKt$MusicSettingsSheet$1.setScaleKeys(((Boolean) obj).booleanValue());
            case 6:
                return MusicMakerScreenKt$MusicSettingsSheet$1.setFollowPlayhead(((Boolean) obj).booleanValue());
            // Formatter and setter often come in pairs with the same box type: kinds 7 and 8 take
            // Integer, 15 and 14 take Float, and 16 and 17 take Integer.
            case 7:
                return MusicMakerScreenKt$MusicSettingsSheet$1.formatOctaveCount(((Integer) obj).intValue());
            case 8:
                return MusicMakerScreenKt$MusicSettingsSheet$1.setKeyboardOctaves(((Integer) obj).intValue());
            case 9:
                return MusicMakerScreenKt$MusicSettingsSheet$1.setExportFade(((Boolean) obj).booleanValue());
            case 10:
                return MusicMakerScreenKt$MusicSettingsSheet$1.formatGridLabel(((Float) obj).floatValue());
            case 11:
                return MusicMakerScreenKt$MusicSettingsSheet$1.setLowLatency(((Boolean) obj).booleanValue());
            case 12:
                return MusicMakerScreenKt$MusicSettingsSheet$1.setRecordQuantize(((Float) obj).floatValue());
            case 13:
                return MusicMakerScreenKt$MusicSettingsSheet$1.setMetronomeVolume(((Float) obj).floatValue());
            case 14:
                return MusicMakerScreenKt$MusicSettingsSheet$1.setDefaultTempo(((Float) obj).floatValue());
            case 15:
                return MusicMakerScreenKt$MusicSettingsSheet$1.formatBpm(((Float) obj).floatValue());
            case 16:
                return MusicMakerScreenKt$MusicSettingsSheet$1.formatRepeatCount(((Integer) obj).intValue());
            case 17:
                return MusicMakerScreenKt$MusicSettingsSheet$1.setExportRepeats(((Integer) obj).intValue());
            case 18:
                return MusicMakerScreenKt$MusicSettingsSheet$1.setCountIn(((Boolean) obj).booleanValue());
            // Kinds 19 to 22 go to the export sheet, 23 and 24 to the mixer with a SongTrack, and
            // 25 onward to the song settings sheet.
            case 19:
                return SongEditorKt$ExportSheet$1.repeatLabel(((Integer) obj).intValue());
            case 20:
                return SongEditorKt$ExportSheet$1.setExportRepeats(((Integer) obj).intValue());
            case 21:
                return SongEditorKt$ExportSheet$1.setExportTail(((Boolean) obj).booleanValue());
            case 22:
                return SongEditorKt$ExportSheet$1.setExportFade(((Boolean) obj).booleanValue());
            case 23:
                return SongEditorKt$MixerSheet$1.flipMute((SongTrack) obj);
            case 24:
                return SongEditorKt$MixerSheet$1.flipSolo((SongTrack) obj);
            case 25:
                return SongEditorKt$SongSettingsSheet$1.formatBpm(((Float) obj).floatValue());
            case 26:
                return SongEditorKt$SongSettingsSheet$1.keyName(((Integer) obj).intValue());
            case 27:
                return SongEditorKt$SongSettingsSheet$1.scaleLabel((Scale) obj);
            // Kind 28 and the default both take a Song, so a mistyped large kind still runs,
            // calling tempoUpSong.
            case 28:
                return SongEditorKt$SongSettingsSheet$1.transposeUpSong((Song) obj);
            default:
                return SongEditorKt$SongSettingsSheet$1.tempoUpSong((Song) obj);
        }
    }
}

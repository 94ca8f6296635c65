/*
 * Captures one float and, on invoke(arg), applies it through a setter chosen by kind. Kinds 0 to 2
 * update MusicSettings, 3 to 8 a Song, and 9 onward a SongTrack. The argument is cast to whatever
 * type its kind expects, so the wrong object throws ClassCastException. No range check is made on
 * the captured value here.
 */
package com.zenrolia.studio.ui.music;

import com.zenrolia.studio.data.MusicSettings;
import com.zenrolia.studio.music.Song;
import com.zenrolia.studio.music.SongTrack;

public final class FloatSettingsHandler implements R2.c_2 {
    // Index of the lambda body that invoke() dispatches to.
    public final int kind;

    public final float value;

    /**
     * Value comes first, then kind; for example, new FloatSettingsHandler(0.5f, 10) passes 0.5 to
     * setTrackPan.
     */
    public FloatSettingsHandler(float f, int i) {
        this.kind = i;
        this.value = f;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return MusicMakerScreenKt$MusicSettingsSheet$1.withRecordQuantize(this.value, (MusicSettings) obj);
            case 1:
                return MusicMakerScreenKt$MusicSettingsSheet$1.withMetronomeVolume(this.value, (MusicSettings) obj);
            case 2:
                return MusicMakerScreenKt$MusicSettingsSheet$1.withDefaultTempo(this.value, (MusicSettings) obj);
            // Kinds 3 to 5 reach the mixer's song-level reverb size, delay feedback and master,
            // while 6 to 8 reach the song settings sheet.
            case 3:
                return SongEditorKt$MixerSheet$1.withReverbSize(this.value, (Song) obj);
            case 4:
                return SongEditorKt$MixerSheet$1.withDelayFeedback(this.value, (Song) obj);
            case 5:
                return SongEditorKt$MixerSheet$1.withMaster(this.value, (Song) obj);
            case 6:
                return SongEditorKt$SongSettingsSheet$1.setSwingSong(this.value, (Song) obj);
            case 7:
                return SongEditorKt$SongSettingsSheet$1.setTapTempoSong(this.value, (Song) obj);
            case 8:
                return SongEditorKt$SongSettingsSheet$1.setTempoSong(this.value, (Song) obj);
            // Kinds 9 to 12 and the default, which is 13 or any other value, apply the value to a
            // SongTrack; setMixVolume also takes a SongTrack, not a Song.
            case 9:
                return SongEditorKt.setTrackDelay(this.value, (SongTrack) obj);
            case 10:
                return SongEditorKt.setTrackPan(this.value, (SongTrack) obj);
            case 11:
                return SongEditorKt.setTrackVolume(this.value, (SongTrack) obj);
            case 12:
                return SongEditorKt.setMixVolume(this.value, (SongTrack) obj);
            default:
                return SongEditorKt.setTrackReverb(this.value, (SongTrack) obj);
        }
    }
}

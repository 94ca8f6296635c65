/*
 * Holds two untyped values and a selector. On invoke it casts them to the types the chosen target
 * expects, then calls a song-list step, an instrument pick or a progression select.
 */
package com.zenrolia.studio.ui.music;

import com.zenrolia.studio.music.Instrument;
import com.zenrolia.studio.music.Song;
import com.zenrolia.studio.music.Theory;

public final class MusicPairAction implements R2.a_2 {
    public final int kind;
    // The two captured values; their types depend on kind.
    public final Object $pendingDelete$delegate;
    public final Object $song;

    /**
     * The constructor does not check that the values match kind, so a mismatch surfaces as
     * ClassCastException only when invoke runs.
     */
    public MusicPairAction(Object song, int kind, Object pendingDelete) {
        this.kind = kind;
        this.$song = song;
        this.$pendingDelete$delegate = pendingDelete;
    }

    @Override
    public final Object invoke() {
        // For kind 1, $song holds a callback and the other field an Instrument. For the default
        // kind, $song holds a Theory.Progression.
        switch (this.kind) {
            case 0:
                return MusicMakerScreenKt$SongList$4$2.invoke$lambda$1((U.e0_2) this.$pendingDelete$delegate, (Song) this.$song);
            case 1:
                return SongEditorKt$InstrumentPicker$1.pickInstrument((R2.c_2) this.$song, (Instrument) this.$pendingDelete$delegate);
            default:
                return TrackSheetsKt$SmartChordsSheet$1.selectProgression$lambda$1((Theory.Progression) this.$song, (U.e0_2) this.$pendingDelete$delegate);
        }
    }
}

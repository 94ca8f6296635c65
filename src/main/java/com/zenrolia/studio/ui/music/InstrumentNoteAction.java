/*
 * Captures an Instrument and, when called with a SongTrack, passes both to
 * SongEditorKt.setInstrumentOnTrack if id is 0 or to TrackSheetsKt.applyInstrumentToTrack
 * otherwise.
 */
package com.zenrolia.studio.ui.music;

import com.zenrolia.studio.music.Instrument;
import com.zenrolia.studio.music.SongTrack;

public final class InstrumentNoteAction implements R2.c_2 {
    public final int id;
    public final Instrument instrument;

    public InstrumentNoteAction(Instrument instrument, int i) {
        this.id = i;
        this.instrument = instrument;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.id;
        Instrument instrument = this.instrument;
        // A non-SongTrack argument throws ClassCastException before either function runs.
        SongTrack it = (SongTrack) obj;
        switch (i) {
            case 0:
                return SongEditorKt.setInstrumentOnTrack(instrument, it);
            default:
                return TrackSheetsKt.applyInstrumentToTrack(instrument, it);
        }
    }
}

/*
 * A one-argument callback that receives an Instrument and hands it, together with the captured
 * session, track and state, to one of two functions: id 0 calls SongEditorKt.changeTrackInstrument
 * and any other id calls TrackSheetsKt.selectTrackInstrument.
 */
package com.zenrolia.studio.ui.music;

import com.zenrolia.studio.music.Instrument;
import com.zenrolia.studio.music.SongTrack;

public final class InstrumentTrackAction implements R2.c_2 {
    public final int id;
    public final MusicMakerSession session;
    public final SongTrack track;
    public final U.e0_2 state;

    public InstrumentTrackAction(MusicMakerSession musicMakerSession, SongTrack songTrack, U.e0_2 mutableState, int i) {
        this.id = i;
        this.session = musicMakerSession;
        this.track = songTrack;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object p0) {
        int i = this.id;
        U.e0_2 mutableState = this.state;
        SongTrack songTrack = this.track;
        MusicMakerSession musicMakerSession = this.session;
        // The incoming value must be an Instrument; otherwise a ClassCastException is thrown
        // before either function runs.
        Instrument instrument = (Instrument) p0;
        switch (i) {
            case 0:
                return SongEditorKt.changeTrackInstrument(musicMakerSession, songTrack, mutableState, instrument);
            default:
                return TrackSheetsKt.selectTrackInstrument(musicMakerSession, songTrack, mutableState, instrument);
        }
    }
}

/*
 * Captures a List and a state; given a SongTrack, forwards list, state and track to
 * applyBeatPreset for id 0 or to applySelectedNotes for any other id.
 */
package com.zenrolia.studio.ui.music;

import com.zenrolia.studio.music.SongTrack;

import java.util.List;

public final class TrackListAction implements R2.c_2 {
    public final int id;
    /**
     * A raw List whose reference is stored without copying, so changes its owner makes after
     * construction are seen by later calls.
     */
    public final List items;
    public final U.e0_2 state;

    public TrackListAction(List list, U.e0_2 mutableState, int i) {
        this.id = i;
        this.items = list;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object p0) {
        int i = this.id;
        List selected = this.items;
        U.e0_2 mutableState = this.state;
        SongTrack t = (SongTrack) p0;
        switch (i) {
            case 0:
                return TrackSheetsKt$BeatPresetsSheet$1.applyBeatPreset(selected, mutableState, t);
            default:
                return TrackSheetsKt.applySelectedNotes(selected, mutableState, t);
        }
    }
}

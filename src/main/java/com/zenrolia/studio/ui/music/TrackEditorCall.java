/*
 * Captures everything the step-cell drawing needs when it is built and replays it when invoked, so
 * a caller can hold one one-argument callback instead of ten separate values. The fields are final
 * and set once in the constructor. Each invoke call passes them, unchanged and in a fixed order,
 * to TrackEditorKt.drawStepCells together with the argument it receives.
 */
package com.zenrolia.studio.ui.music;

import com.zenrolia.studio.music.SongTrack;

import p0.d_2;

public final class TrackEditorCall implements R2.c_2 {
    public final long $centerTick;
    public final boolean $editable;
    public final int $index;
    public final U.Z0_2 $playheadTick;
    public final MusicMakerSession $session;
    public final R.P_2 $scroll;
    public final float $scrollBlockPx;
    public final K2.a_2 $step;
    public final SongTrack $track;
    public final float $zoom;

    public TrackEditorCall(MusicMakerSession $session, float $zoom, int $index, SongTrack $track, boolean $editable, U.Z0_2 $playheadTick, R.P_2 $scroll, K2.a_2 $step, float $scrollBlockPx, long $centerTick) {
        this.$session = $session;
        this.$zoom = $zoom;
        this.$index = $index;
        this.$track = $track;
        this.$editable = $editable;
        this.$playheadTick = $playheadTick;
        this.$scroll = $scroll;
        this.$step = $step;
        this.$scrollBlockPx = $scrollBlockPx;
        this.$centerTick = $centerTick;
    }

    @Override
    public final Object invoke(Object obj) {
        // The incoming argument is cast to d_2 without a check, so any other type raises
        // ClassCastException here rather than inside drawStepCells.
        return TrackEditorKt.drawStepCells(this.$session, this.$zoom, this.$index, this.$track, this.$editable, this.$playheadTick, this.$scroll, this.$step, this.$scrollBlockPx, this.$centerTick, (d_2) obj);
    }
}

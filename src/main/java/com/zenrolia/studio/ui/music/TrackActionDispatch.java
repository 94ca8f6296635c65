/*
 * Wraps one playhead value with a selector. On invoke it passes the value to one of three static
 * targets in TrackEditorKt or SongEditorKt and returns that target's result.
 */
package com.zenrolia.studio.ui.music;

public final class TrackActionDispatch implements R2.a_2 {
    public final int kind;
    public final U.Z0_2 $playheadTick;

    public TrackActionDispatch(U.Z0_2 $playheadTick, int kind) {
        this.kind = kind;
        this.$playheadTick = $playheadTick;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TrackEditorKt$FollowPlayhead$1$1.invoke$lambda$0(this.$playheadTick);
            case 1:
                return SongEditorKt.invoke$lambda$4$lambda$3(this.$playheadTick);
            // Every kind other than 0 and 1 lands here, so 2 and any other number share this
            // target.
            default:
                return TrackEditorKt.invoke$lambda$1(this.$playheadTick);
        }
    }
}

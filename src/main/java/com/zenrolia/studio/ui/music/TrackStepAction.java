/*
 * A no-argument callback that captures a session, a track, two ints and a U.e0_2 state and
 * forwards them to one of four handlers in TrackEditorKt$StepGrid$4$2$1$1$3$2 chosen by id,
 * returning the handler's result.
 */
package com.zenrolia.studio.ui.music;

import com.zenrolia.studio.music.SongTrack;

public final class TrackStepAction implements R2.a_2 {
    public final int id;
    public final MusicMakerSession session;
    public final SongTrack track;
    public final int step;
    public final int row;
    public final U.e0_2 state;

    /**
     * The third constructor argument becomes step, the fourth row, the fifth the state, and the
     * last one id.
     */
    public TrackStepAction(MusicMakerSession musicMakerSession, SongTrack songTrack, int i, int i2, U.e0_2 mutableState, int i3) {
        this.id = i3;
        this.session = musicMakerSession;
        this.track = songTrack;
        this.step = i;
        this.row = i2;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        int i = this.id;
        SongTrack songTrack = this.track;
        MusicMakerSession musicMakerSession = this.session;
        U.e0_2 mutableState = this.state;
        int i2 = this.row;
        int i3 = this.step;
        // Every handler receives step before row, matching the constructor order; swapping them
        // changes which value each handler sees as which. 0 calls selectStep, 1 clearStep, 2
        // duplicateStep, and any other id fillStep.
        switch (i) {
            case 0:
                return TrackEditorKt$StepGrid$4$2$1$1$3$2.selectStep(musicMakerSession, songTrack, i3, i2, mutableState);
            case 1:
                return TrackEditorKt$StepGrid$4$2$1$1$3$2.clearStep(musicMakerSession, songTrack, i3, i2, mutableState);
            case 2:
                return TrackEditorKt$StepGrid$4$2$1$1$3$2.duplicateStep(musicMakerSession, songTrack, i3, i2, mutableState);
            default:
                return TrackEditorKt$StepGrid$4$2$1$1$3$2.fillStep(musicMakerSession, songTrack, i3, i2, mutableState);
        }
    }
}

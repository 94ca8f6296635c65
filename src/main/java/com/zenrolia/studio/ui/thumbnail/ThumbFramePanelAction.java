/*
 * Holds the same session and a0_2 pair as the frame panel callback and, on invoke, calls
 * pickFrame, applyFrame or clearFrame according to kind.
 */
package com.zenrolia.studio.ui.thumbnail;

import U.a0_2;

public final class ThumbFramePanelAction implements R2.Function0 {
    public final int kind;
    public final ThumbSession session;
    public final a0_2 state;

    public ThumbFramePanelAction(ThumbSession session, a0_2 state, int kind) {
        this.kind = kind;
        this.session = session;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$FramePanel$2.pickFrame(this.session, this.state);
            case 1:
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$FramePanel$2.applyFrame(this.session, this.state);
            // Kind 2 and any code other than 0 or 1 clear the frame, so an unexpected kind is not
            // rejected.
            default:
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$FramePanel$2.clearFrame(this.session, this.state);
        }
    }
}

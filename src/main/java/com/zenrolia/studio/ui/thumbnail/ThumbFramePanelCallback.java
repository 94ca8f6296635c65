/*
 * Pairs a ThumbSession with an a0_2 value and forwards single-argument calls to one of two frame
 * panel handlers chosen by kind.
 */
package com.zenrolia.studio.ui.thumbnail;

import U.a0_2;

public final class ThumbFramePanelCallback implements R2.Function1 {
    public final int kind;
    public final ThumbSession session;
    public final a0_2 state;

    public ThumbFramePanelCallback(ThumbSession session, a0_2 state, int kind) {
        this.kind = kind;
        this.session = session;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                // Kind 0 expects a B.y argument and passes it to buildFrameItems together with the
                // captured session and state.
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$FramePanel$2.buildFrameItems(
                        this.session,
                        this.state,
                        (B.y) value);
            default:
                // Every other kind unboxes the argument as a Float, so a null argument throws
                // before setFrameValue runs.
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$FramePanel$2.setFrameValue(
                        this.session,
                        this.state,
                        ((Float) value).floatValue());
        }
    }
}

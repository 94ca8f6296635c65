/*
 * Captures a session, a completion callback and four state holders so that one R2.Function0 can
 * start either of two export paths: kind 0 calls exportToShare and any other kind calls
 * exportToGallery. Both handlers receive the same six values in the same order. The constructor's
 * parameter order (session, action, then alternating e0_2 and b0_2 states) must therefore line up
 * with what those handlers read.
 */
package com.zenrolia.studio.ui.thumbnail;

import U.b0_2;
import U.e0_2;

public final class ThumbExportSheetAction implements R2.Function0 {
    public final int kind;
    public final ThumbSession session;
    /**
     * Passed to the export handler as onDone; invoke itself never runs it.
     */
    public final R2.Function0 action;
    public final e0_2 stateOne;
    public final b0_2 stateTwo;
    public final e0_2 stateThree;
    public final b0_2 stateFour;

    public ThumbExportSheetAction(ThumbSession session, R2.Function0 action, e0_2 stateOne, b0_2 stateTwo, e0_2 stateThree, b0_2 stateFour, int kind) {
        this.kind = kind;
        this.session = session;
        this.action = action;
        this.stateOne = stateOne;
        this.stateTwo = stateTwo;
        this.stateThree = stateThree;
        this.stateFour = stateFour;
    }

    @Override
    public final Object invoke() {
        int id = this.kind;
        ThumbSession current = this.session;
        R2.Function0 onDone = this.action;
        e0_2 first = this.stateOne;
        b0_2 second = this.stateTwo;
        e0_2 third = this.stateThree;
        b0_2 fourth = this.stateFour;
        switch (id) {
            case 0:
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$ExportSheet$1.exportToShare(current, onDone, first, second, third, fourth);
            // Any kind other than 0 leads to the gallery export.
            default:
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$ExportSheet$1.exportToGallery(current, onDone, first, second, third, fourth);
        }
    }
}

/*
 * A no-argument action that hands an EditorState and an e0_2 to one of six calls chosen by kind.
 * These cover ending a speed drag, a transition duration edit, a duration-panel drag and a slider
 * drag, plus beginning and ending an HSL batch.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.ui.editor.EditorState;

import R2.a_2;
import U.e0_2;

public final class SpeedHandlerAction implements a_2 {
    // Selects which call invoke() makes.
    public final int kind;
    public final EditorState state;
    public final e0_2 handler;

    /**
     * Kind comes first here. Kind 4 calls beginHslBatch, and kind 5 or above calls endHslBatch.
     */
    public SpeedHandlerAction(int kind, e0_2 handler, EditorState state) {
        this.kind = kind;
        this.state = state;
        this.handler = handler;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return ClipPanelsKt$SpeedPanel$2.endSpeedDrag(this.state, this.handler);
            }
            case 1: {
                return ClipPanelsKt$TransitionsPanel$3.endDurationEdit(this.state, this.handler);
            }
            case 2: {
                return DurationPanelKt$DurationPanel$2.onDragEnd(this.state, this.handler);
            }
            case 3: {
                return ClipPanelsKt.finishSliderDrag(this.state, this.handler);
            }
            case 4: {
                return LookPanelsKt.beginHslBatch(this.state, this.handler);
            }
            default: {
                return LookPanelsKt.endHslBatch(this.state, this.handler);
            }
        }
    }
}

package com.zenrolia.studio.ui.common;

import U.e0_2;

import com.zenrolia.studio.ui.editor.EditorState;
import com.zenrolia.studio.ui.editor.panels.ColorPanelsKt;
import com.zenrolia.studio.ui.music.TrackEditorKt;

/**
 * Captures a target and a boolean, so a no-argument callback can later apply that boolean to one
 * of three toggle handlers chosen by the variant.
 */
public final class ToggleActionThunk implements R2.a_2 {
    public final int variant;
    public final Object target;
    public final boolean flag;

    /**
     * This overload always sets variant 2, which invoke handles in its default branch as a track
     * toggle on the state.
     */
    public ToggleActionThunk(e0_2 state, boolean flag) {
        this.variant = 2;
        this.flag = flag;
        this.target = state;
    }

    public ToggleActionThunk(int variant, Object target, boolean flag) {
        this.variant = variant;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        // Variant 0 must be paired with an R2.c_2 callback and variant 1 with an EditorState. Any
        // other number, not only 2, reaches the track handler.
        switch (this.variant) {
            case 0:
                return ComponentsKt.toggleSwitch((R2.c_2) this.target, this.flag);
            case 1:
                return ColorPanelsKt.applyColorToggle((EditorState) this.target, this.flag);
            default:
                boolean flag = this.flag;
                return TrackEditorKt.applyTrackToggle((e0_2) this.target, flag);
        }
    }
}

/*
 * A single-argument callback that forwards either a slider value or a picked Uri. The first
 * constructor fixes kind 0, and invoke unboxes a Float input for ClipPanelsKt.editSliderAdapter.
 * The second fixes kind 1, and invoke casts the input to Uri for ColorPanelsKt.onLutImported.
 */
package com.zenrolia.studio.ui.editor.panels;

import android.content.Context;
import android.net.Uri;

import com.zenrolia.studio.ui.editor.EditorState;

import R2.c_2;
import R2.e_2;
import U.e0_2;
import h3.d_2;

public final class ClipPanelLambda implements c_2 {
    // Selects which call invoke() makes.
    public final int kind;
    public final EditorState state;
    public final boolean enabled;
    /**
     * Holds an e0_2 for kind 0 or a d_2 for kind 1. The secondary field likewise holds an e_2 or a
     * Context, and invoke casts both to match its branch.
     */
    public final Object primary;
    public final Object secondary;

    public ClipPanelLambda(EditorState state, boolean enabled, e0_2 primary, e_2 secondary) {
        this.kind = 0;
        this.state = state;
        this.enabled = enabled;
        this.primary = primary;
        this.secondary = secondary;
    }

    public ClipPanelLambda(d_2 primary, Context secondary, EditorState state, boolean enabled) {
        this.kind = 1;
        this.primary = primary;
        this.secondary = secondary;
        this.state = state;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0: {
                // A null input throws NullPointerException here on unboxing.
                float amount = ((Float) input).floatValue();
                e0_2 holder = (e0_2) this.primary;
                e_2 action = (e_2) this.secondary;
                return ClipPanelsKt.editSliderAdapter(this.state, this.enabled, holder, action, amount);
            }
            default: {
                Uri uri = (Uri) input;
                return ColorPanelsKt.onLutImported((d_2) this.primary, (Context) this.secondary, this.state, this.enabled, uri);
            }
        }
    }
}

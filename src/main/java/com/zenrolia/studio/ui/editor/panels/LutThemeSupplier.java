/*
 * Runs one of two deferred actions that take no arguments: applying a LUT through the editor
 * state, or updating the system bar appearance for a View. Each constructor fixes kind and fills
 * the shared first and second fields with the types its branch later casts back.
 */
package com.zenrolia.studio.ui.editor.panels;

import R.P_2;

import android.view.View;

import com.zenrolia.studio.data.LutRef;
import com.zenrolia.studio.ui.editor.EditorState;
import com.zenrolia.studio.ui.theme.ThemeKt;

public final class LutThemeSupplier implements R2.a_2 {
    // 0 applies a LUT, 1 updates the system bars appearance.
    public final int kind;
    public final boolean enabled;
    public final Object first;
    public final Object second;

    public LutThemeSupplier(View view, P_2 theme, boolean z) {
        this.kind = 1;
        this.first = view;
        this.second = theme;
        this.enabled = z;
    }

    /**
     * enabled goes in the middle of the applyLut call, whereas the View constructor's flag is
     * passed last to applySystemBarsAppearance.
     */
    public LutThemeSupplier(EditorState editorState, boolean z, LutRef lutRef) {
        this.kind = 0;
        this.first = editorState;
        this.enabled = z;
        this.second = lutRef;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ColorPanelsKt.applyLut((EditorState) this.first, this.enabled, (LutRef) this.second);
            // Any kind but 0 takes this branch; in practice that is only kind 1, because the two
            // constructors set kind to 0 or 1.
            default:
                return ThemeKt.applySystemBarsAppearance((View) this.first, (P_2) this.second, this.enabled);
        }
    }
}

/*
 * Runs one of two filter panel actions over the same captured boolean, EditorState, Clip and
 * WakeSettings. Id 0 applies "none", and any other id clears the filter. The values are passed in
 * constructor order to both helpers.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.data.WakeSettings;
import com.zenrolia.studio.ui.editor.EditorState;

import kotlin.jvm.functions.Function0;

// Filter panel actions sharing the same captured values; id selects the action.
public final class LookSettingsThunk implements Function0 {
    public final boolean enabled;
    public final EditorState state;
    public final Clip clip;
    public final WakeSettings settings;
    public final int id;

    /**
     * All four values are captured at construction, so the action uses them as they were then,
     * even if the panel changes later.
     */
    public LookSettingsThunk(boolean z, EditorState editorState, Clip clip, WakeSettings wakeSettings, int i) {
        this.id = i;
        this.enabled = z;
        this.state = editorState;
        this.clip = clip;
        this.settings = wakeSettings;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both branches pass identical arguments; only the helper differs.
        switch (this.id) {
            case 0:
                return LookPanelsKt$FiltersPanel$4.applyNone(this.enabled, this.state, this.clip, this.settings);
            default:
                return LookPanelsKt.clearFilter(this.enabled, this.state, this.clip, this.settings);
        }
    }
}

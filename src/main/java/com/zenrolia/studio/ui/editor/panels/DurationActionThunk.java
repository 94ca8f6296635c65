/*
 * Runs one of three duration panel actions, all working on the same captured float, Context,
 * EditorState and Clip. The id picks the action: 0 decrements, 1 increments, and every other value
 * runs the snap-tick handler.
 */
package com.zenrolia.studio.ui.editor.panels;

import android.content.Context;

import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.ui.editor.EditorState;

import kotlin.jvm.functions.Function0;

// Duration panel actions sharing the same captured values; id selects the action.
public final class DurationActionThunk implements Function0 {
    public final float value;
    public final Context context;
    public final EditorState state;
    public final Clip clip;
    public final int id;

    /**
     * The argument order here (value, context, state, clip) is the same order invoke passes on to
     * each helper.
     */
    public DurationActionThunk(float f, Context context, EditorState editorState, Clip clip, int i) {
        this.id = i;
        this.value = f;
        this.context = context;
        this.state = editorState;
        this.clip = clip;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every branch receives the same four values; only the helper changes.
        switch (this.id) {
            case 0:
                return DurationPanelKt$DurationPanel$2.onDecrementClick(this.value, this.context, this.state, this.clip);
            case 1:
                return DurationPanelKt$DurationPanel$2.onIncrementClick(this.value, this.context, this.state, this.clip);
            default:
                return DurationPanelKt$DurationPanel$2.onSnapTick(this.value, this.context, this.state, this.clip);
        }
    }
}

/*
 * A composable callback that captures an EditorState, the layout field and two ints, width and
 * height. It passes them unchanged, together with the Composer and Integer, into one of three
 * functions.
 */
package com.zenrolia.studio.ui.editor;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ClipOverviewBuilder implements Function2 {

    public final EditorState state;
    public final g0.q_2 layout;
    public final int width;
    public final int height;
	public final int kind;

	public ClipOverviewBuilder(EditorState state, g0.q_2 layout, int width, int height, int kind) {
		this.kind = kind;
		this.state = state;
		this.layout = layout;
		this.width = width;
		this.height = height;
	}

    @Override
	public final Object invoke(Object p0, Object p1) {
// Kinds 0 and 1 call the two ClipOverviewKt restart functions, and any other kind calls
// TimelineKt.updateTimelineArea.
switch (kind) { 
 case 0: return ClipOverviewKt.restartClipOverview(state, layout, width, height, (Composer)p0, (Integer)p1);
 case 1: return ClipOverviewKt.restartClipOverviewAgain(state, layout, width, height, (Composer)p0, (Integer)p1);
 default: return TimelineKt.updateTimelineArea(state, layout, width, height, (Composer)p0, (Integer)p1);
 } }


}

/*
 * A composable callback that passes a captured EditorState, text string, layout value and index,
 * plus the Composer and Integer, to a text edit bar function. Kind 0 calls textEditBarUpdate and
 * every other kind calls textEditBarRefresh, and the result of that call is returned.
 */
package com.zenrolia.studio.ui.editor;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class EditorScreenTextBuilder implements Function2 {

    public final EditorState state;
    public final String text;
    public final g0.q_2 layout;
    public final int index;
	public final int kind;

	public EditorScreenTextBuilder(EditorState state, String text, g0.q_2 layout, int index, int kind) {
		this.kind = kind;
		this.state = state;
		this.text = text;
		this.layout = layout;
		this.index = index;
	}

    @Override
	public final Object invoke(Object p0, Object p1) {
switch (kind) { 
 case 0: return EditorScreenKt.textEditBarUpdate(state, text, layout, index, (Composer)p0, (Integer)p1);
 default: return EditorScreenKt.textEditBarRefresh(state, text, layout, index, (Composer)p0, (Integer)p1);
 } }


}

/*
 * A composable callback holding an EditorState and an index. Kind 0 calls topBarUpdate, kind 1
 * calls playButtonUpdate and any other value calls keyframeButtonUpdate, each with the Composer
 * and Integer supplied.
 */
package com.zenrolia.studio.ui.editor;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class EditorScreenBuilder implements Function2 {

    public final EditorState state;
    public final int index;
	public final int kind;

	public EditorScreenBuilder(EditorState state, int index, int kind) {
		this.kind = kind;
		this.state = state;
		this.index = index;
	}

    @Override
	public final Object invoke(Object p0, Object p1) {
switch (kind) { 
 case 0: return EditorScreenKt.topBarUpdate(state, index, (Composer)p0, (Integer)p1);
 case 1: return EditorScreenKt.playButtonUpdate(state, index, (Composer)p0, (Integer)p1);
 default: return EditorScreenKt.keyframeButtonUpdate(state, index, (Composer)p0, (Integer)p1);
 } }


}

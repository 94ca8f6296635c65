/*
 * A no-argument action bound to one EditorState and one Clip. Kind selects which of seven clip
 * operations receives them, clip first.
 */
package com.zenrolia.studio.ui.editor;

import com.zenrolia.studio.data.Clip;

import kotlin.jvm.functions.Function0;

public final class ClipActionInvoker implements Function0 {

    public final EditorState state;
    public final Clip clip;
	public final int kind;

	public ClipActionInvoker(EditorState state, Clip clip, int kind) {
		this.kind = kind;
		this.state = state;
		this.clip = clip;
	}

    @Override
	public final Object invoke() {
// Kinds 0 to 4 go to QuickMenuKt, kind 5 goes to pickReplacementMedia, and any other value goes to
// onClipToolClick.
switch (kind) { 
 case 0: return QuickMenuKt.splitClipAction(clip, state);
 case 1: return QuickMenuKt.duplicateClipAction(clip, state);
 case 2: return QuickMenuKt.deleteClipAction(clip, state);
 case 3: return QuickMenuKt.moveToPlayheadAction(clip, state);
 case 4: return QuickMenuKt.beginTextEdit(clip, state);
 case 5: return ToolbarKt.pickReplacementMedia(clip, state);
 default: return ToolbarKt.onClipToolClick(clip, state);
 } }


}

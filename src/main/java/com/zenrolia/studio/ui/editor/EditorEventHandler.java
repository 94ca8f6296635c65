/*
 * A one-argument event handler bound to an EditorState. Kind picks the handler and fixes the
 * argument type: V_2 for 0, String for 1, Project for 3 and List otherwise.
 */
package com.zenrolia.studio.ui.editor;

import I.V_2;

import com.zenrolia.studio.data.Project;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class EditorEventHandler implements Function1 {

    public final EditorState state;
	public final int kind;

	public EditorEventHandler(int kind, EditorState state) {
		this.kind = kind;
		this.state = state;
	}

    @Override
	public final Object invoke(Object p0) {
switch (kind) { 
 case 0: return EditorScreenKt.onKeyboardDone(state, (V_2)p0);
 case 1: return EditorScreenKt.renameProject(state, (String)p0);
 // Kind 2 and every kind above 3 both take a List, but they go to the TimelineKt and ToolbarKt
 // versions of addPickedMedia respectively.
 case 2: return TimelineKt.addPickedMedia(state, (List)p0);
 case 3: return TimelineKt.withPosition(state, (Project)p0);
 default: return ToolbarKt.addPickedMedia(state, (List)p0);
 } }


}

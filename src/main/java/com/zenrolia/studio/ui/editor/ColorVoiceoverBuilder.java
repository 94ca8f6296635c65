/*
 * A two-argument callback that forwards a captured EditorState, flag and index to one of four
 * functions chosen by kind. Kind 1 treats its two arguments as Floats and passes them to
 * updateColorValues. The other kinds treat them as a Composer and an Integer.
 */
package com.zenrolia.studio.ui.editor;

import androidx.compose.runtime.Composer;

import com.zenrolia.studio.ui.editor.panels.ColorPanelsKt;
import com.zenrolia.studio.ui.editor.panels.VoiceoverPanelKt;

import kotlin.jvm.functions.Function2;

public final class ColorVoiceoverBuilder implements Function2 {

    public final EditorState state;
    public final boolean flag;
    public final int index;
	public final int kind;

	/**
	 * The parameter order is index, kind, state, flag, unlike EditorScreenBuilder, so callers must
	 * not swap index and kind.
	 */
	public ColorVoiceoverBuilder(int index, int kind, EditorState state, boolean flag) {
		this.kind = kind;
		this.state = state;
		this.flag = flag;
		this.index = index;
	}

    @Override
	public final Object invoke(Object p0, Object p1) {
switch (kind) { 
 case 0: return ToolbarKt.renderEditorToolbar(state, flag, index, (Composer)p0, (Integer)p1);
 case 1: return ColorPanelsKt.updateColorValues(state, flag, index, (Float)p0, (Float)p1);
 case 2: return VoiceoverPanelKt.recomposeRecorder(state, flag, index, (Composer)p0, (Integer)p1);
 default: return VoiceoverPanelKt.recomposeRecorderPrev(state, flag, index, (Composer)p0, (Integer)p1);
 } }


}

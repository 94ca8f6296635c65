/*
 * A no-argument action over an EditorState. The kind set at construction picks one of twenty
 * ToolbarKt functions, the state is that function's only argument, and its result is returned.
 */
package com.zenrolia.studio.ui.editor;

import kotlin.jvm.functions.Function0;

public final class ToolbarSupplierB implements Function0 {

    public final EditorState state;
	public final int kind;

	public ToolbarSupplierB(int kind, EditorState state) {
		this.kind = kind;
		this.state = state;
	}

    @Override
	public final Object invoke() {
// Kinds 0 to 18 are explicit. Any other value, such as 19 or 99, calls
// ToolbarKt.openTextFontPanel, not the QuickMenuKt function of the same name.
switch (kind) { 
 case 0: return ToolbarKt.openChromaPanel(state);
 case 1: return ToolbarKt.openBlendClipPanel(state);
 case 2: return ToolbarKt.openOpacityClipPanel(state);
 case 3: return ToolbarKt.pickOverlayMedia(state);
 case 4: return ToolbarKt.openFiltersForClip(state);
 case 5: return ToolbarKt.openAdjustForClip(state);
 case 6: return ToolbarKt.openFormatPanel(state);
 case 7: return ToolbarKt.openColorForClip(state);
 case 8: return ToolbarKt.openEffectsPanel(state);
 case 9: return ToolbarKt.reverseClip(state);
 case 10: return ToolbarKt.freezeClip(state);
 case 11: return ToolbarKt.extractAudio(state);
 case 12: return ToolbarKt.duplicateClip(state);
 case 13: return ToolbarKt.rotateClip(state);
 case 14: return ToolbarKt.openEffectsBar(state);
 case 15: return ToolbarKt.flipHorizontallySelected(state);
 case 16: return ToolbarKt.openBeatsClipPanel(state);
 case 17: return ToolbarKt.openFiltersBar(state);
 case 18: return ToolbarKt.addAdjustBarAndOpen(state);
 default: return ToolbarKt.openTextFontPanel(state);
 } }


}

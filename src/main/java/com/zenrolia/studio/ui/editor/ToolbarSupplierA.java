/*
 * A no-argument toolbar action bound to an EditorState. The kind given at construction picks one
 * of thirty ToolbarKt functions, which receives only the state, and its result is returned.
 * ToolbarSupplierB and QuickMenuSupplier have the same constructor shape but map numbers to
 * different functions, so a kind value has meaning only within its own class.
 */
package com.zenrolia.studio.ui.editor;

import kotlin.jvm.functions.Function0;

public final class ToolbarSupplierA implements Function0 {

    public final EditorState state;
	public final int kind;

	public ToolbarSupplierA(int kind, EditorState state) {
		this.kind = kind;
		this.state = state;
	}

    @Override
	public final Object invoke() {
// Kinds 0 to 28 are listed explicitly. Kind 29 and every other unlisted value, negatives included,
// run openMaskPanel.
switch (kind) { 
 case 0: return ToolbarKt.onEffectToolClick(state);
 case 1: return ToolbarKt.deleteEffectClip(state);
 case 2: return ToolbarKt.openFiltersPanel(state);
 case 3: return ToolbarKt.openAdjustPanel(state);
 case 4: return ToolbarKt.openColorPanel(state);
 case 5: return ToolbarKt.openCanvasPanel(state);
 case 6: return ToolbarKt.openDurationEffectPanel(state);
 case 7: return ToolbarKt.splitClipAtPlayhead(state);
 case 8: return ToolbarKt.duplicateSelectedClip(state);
 case 9: return ToolbarKt.deleteEffect(state);
 case 10: return ToolbarKt.onOverlayToolClick(state);
 case 11: return ToolbarKt.addTextClip(state);
 case 12: return ToolbarKt.openDurationOverlay(state);
 case 13: return ToolbarKt.openOpacityPanel(state);
 case 14: return ToolbarKt.openBlendPanel(state);
 case 15: return ToolbarKt.openStickersReplace(state);
 case 16: return ToolbarKt.splitAtCursor(state);
 case 17: return ToolbarKt.duplicateOverlay(state);
 case 18: return ToolbarKt.flipSelected(state);
 case 19: return ToolbarKt.deleteSelectedAsset(state);
 case 20: return ToolbarKt.openDurationClipPanel(state);
 case 21: return ToolbarKt.splitAtPlayheadClip(state);
 case 22: return ToolbarKt.openStickersPanel(state);
 case 23: return ToolbarKt.openSpeedClipPanel(state);
 case 24: return ToolbarKt.openVolumePanel(state);
 case 25: return ToolbarKt.openClipAnimationPanel(state);
 case 26: return ToolbarKt.deleteAudioClip(state);
 case 27: return ToolbarKt.openCanvasClipColour(state);
 case 28: return ToolbarKt.openCropPanel(state);
 default: return ToolbarKt.openMaskPanel(state);
 } }


}

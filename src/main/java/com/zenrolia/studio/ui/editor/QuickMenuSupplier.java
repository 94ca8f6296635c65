/*
 * A no-argument action bound to an EditorState, for places where a menu or toolbar entry needs a
 * plain callback. The kind fixed at construction picks one of thirty functions. That function
 * receives only the state, and its result is returned.
 */
package com.zenrolia.studio.ui.editor;

import kotlin.jvm.functions.Function0;

public final class QuickMenuSupplier implements Function0 {

    public final EditorState state;
	public final int kind;

	public QuickMenuSupplier(int kind, EditorState state) {
		this.kind = kind;
		this.state = state;
	}

    @Override
	public final Object invoke() {
// Kinds 0 to 3 call QuickMenuKt and 4 to 28 call ToolbarKt. Any other value, such as 29 or -1,
// runs openVoiceoverPanel, so an unlisted kind still performs an action rather than throwing.
switch (kind) { 
 case 0: return QuickMenuKt.openTextFontPanel(state);
 case 1: return QuickMenuKt.openTextStylePanel(state);
 case 2: return QuickMenuKt.openTextAnimationPanel(state);
 case 3: return QuickMenuKt.openTextDurationPanel(state);
 // QuickMenuKt and ToolbarKt each define an openTextStylePanel, so kind 1 and kind 4 reach
 // different functions.
 case 4: return ToolbarKt.openTextStylePanel(state);
 case 5: return ToolbarKt.openAnimationPanel(state);
 case 6: return ToolbarKt.openDurationPanel(state);
 case 7: return ToolbarKt.splitAtMarker(state);
 case 8: return ToolbarKt.duplicateTrackClip(state);
 case 9: return ToolbarKt.deleteSelectedClip(state);
 case 10: return ToolbarKt.convertTextToCaptions(state);
 case 11: return ToolbarKt.splitAtPlayhead(state);
 case 12: return ToolbarKt.openVolumeClipPanel(state);
 case 13: return ToolbarKt.onAudioToolClick(state);
 case 14: return ToolbarKt.openFadePanel(state);
 case 15: return ToolbarKt.openSpeedPanel(state);
 case 16: return ToolbarKt.openVoiceFxPanel(state);
 case 17: return ToolbarKt.openAudioPanel(state);
 case 18: return ToolbarKt.openDenoisePanel(state);
 case 19: return ToolbarKt.openBeatsPanel(state);
 case 20: return ToolbarKt.openDuckingPanel(state);
 case 21: return ToolbarKt.saveAudio(state);
 case 22: return ToolbarKt.deleteOverlay(state);
 case 23: return ToolbarKt.duplicateAudio(state);
 case 24: return ToolbarKt.addColourGradeBar(state);
 case 25: return ToolbarKt.openEffectParams(state);
 case 26: return ToolbarKt.openEffectsReplace(state);
 case 27: return ToolbarKt.openDurationSegment(state);
 case 28: return ToolbarKt.cutAtPlayhead(state);
 default: return ToolbarKt.openVoiceoverPanel(state);
 } }


}

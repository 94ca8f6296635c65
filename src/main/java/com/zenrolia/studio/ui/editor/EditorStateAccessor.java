/*
 * Maps a numeric kind to one no-argument command on a single EditorState, so callers can hand out
 * distinct editor actions without a separate class for each. These cover undo, redo, clip
 * navigation, opening the quick-menu panels and so on. invoke reads kind and state once and
 * returns whatever the chosen static helper returns. Kinds 0 to 28 each select a named helper;
 * every other value, including negatives and anything above 28, falls to openStickerDurationPanel.
 */
package com.zenrolia.studio.ui.editor;

import R2.a_2;

public final class EditorStateAccessor implements a_2 {

    /**
     * Fixed at construction, so an instance runs the same command every time it is invoked.
     */
    public final int kind;

    /**
     * Passed unchanged as the only argument to every branch, so all commands built for one
     * EditorState act on that same object.
     */
    public final EditorState state;

    public EditorStateAccessor(int kind, EditorState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        EditorState state = this.state;
        // For example, kind 5 calls undo(state) and kind 6 calls redo(state). Kind 7 differs from
        // the rest by calling EditorState.createRecorder rather than a screen, overlay or menu
        // helper.
        switch (kind) {
            case 0:
                return EditorScreenKt.finishTextEdit(state);
            case 1:
                return EditorScreenKt.jumpPrevClip(state);
            case 2:
                return EditorScreenKt.jumpNextClip(state);
            case 3:
                return EditorScreenKt.toggleKeyframe(state);
            case 4:
                return EditorScreenKt.openExportPanel(state);
            case 5:
                return EditorScreenKt.undo(state);
            case 6:
                return EditorScreenKt.redo(state);
            case 7:
                return EditorState.createRecorder(state);
            case 8:
                return PreviewOverlayKt.togglePreviewOptions(state);
            case 9:
                return QuickMenuKt.openVolumePanel(state);
            case 10:
                return QuickMenuKt.openFadePanel(state);
            case 11:
                return QuickMenuKt.openVoiceFxPanel(state);
            case 12:
                return QuickMenuKt.openAudioSpeedPanel(state);
            case 13:
                return QuickMenuKt.openClipDurationPanel(state);
            case 14:
                return QuickMenuKt.openClipFiltersPanel(state);
            case 15:
                return QuickMenuKt.openClipColorPanel(state);
            case 16:
                return QuickMenuKt.openClipEffectsPanel(state);
            case 17:
                return QuickMenuKt.openClipSpeedPanel(state);
            case 18:
                return QuickMenuKt.openClipVolumePanel(state);
            case 19:
                return QuickMenuKt.openClipAnimationPanel(state);
            case 20:
                return QuickMenuKt.openEffectParamsPanel(state);
            case 21:
                return QuickMenuKt.openEffectsPanelForReplace(state);
            case 22:
                return QuickMenuKt.openFiltersPanel(state);
            case 23:
                return QuickMenuKt.openFilterColorPanel(state);
            case 24:
                return QuickMenuKt.openStickerAnimationPanel(state);
            case 25:
                return QuickMenuKt.openAdjustPanel(state);
            case 26:
                return QuickMenuKt.openColorPanel(state);
            case 27:
                return QuickMenuKt.openStickersReplacePanel(state);
            case 28:
                return QuickMenuKt.openOpacityPanel(state);
            default:
                return QuickMenuKt.openStickerDurationPanel(state);
        }
    }
}

/*
 * Lets every button that needs only the session share one class. The captured session goes
 * unchanged to whichever of thirty helpers kind selects, and the helper's result is returned as
 * is. Kinds 0 to 10 serve the mixer, song-settings, note-options and step-velocity sheets, 11 to
 * 16 the screen and shared controls, and 17 to 29 the song and track editors.
 */
package com.zenrolia.studio.ui.music;

import R2.Function0;

// Action that needs only the session; kind picks the screen helper to call.
public final class MusicMakerSessionAction implements Function0 {

    public final int kind;
    public final MusicMakerSession session;

    public MusicMakerSessionAction(MusicMakerSession session, int kind) {
        this.kind = kind;
        this.session = session;
    }

    @Override public final Object invoke() {
        int _kind = kind;
        MusicMakerSession _session = session;
        switch (_kind) {
            // Kind is the only value stored besides the session, so renumbering or reordering
            // these cases changes which helper every existing instance with that number calls.
            case 0:  return SongEditorKt$MixerSheet$1.commitMaster(_session);
            case 1:  return SongEditorKt$MixerSheet$1.commitReverb(_session);
            case 2:  return SongEditorKt$MixerSheet$1.commitDelay(_session);
            case 3:  return SongEditorKt$SongSettingsSheet$1.commitSession(_session);
            case 4:  return SongEditorKt$SongSettingsSheet$1.tempoDown(_session);
            case 5:  return SongEditorKt$SongSettingsSheet$1.tempoUp(_session);
            case 6:  return SongEditorKt$SongSettingsSheet$1.transposeDown(_session);
            case 7:  return SongEditorKt$SongSettingsSheet$1.transposeUp(_session);
            // Kinds 3, 8, 9 and 10 all commit the session, each through the helper of a different
            // sheet.
            case 8:  return SongEditorKt$SongSettingsSheet$1.commitEditSession(_session);
            case 9:  return TrackSheetsKt$NoteOptionsSheet$2.commitSession(_session);
            case 10: return TrackSheetsKt$StepVelocitySheet$2.commitSession(_session);
            case 11: return MusicMakerScreenKt.stopSession(_session);
            case 12: return MusicMakerScreenKt.goBackSession(_session);
            case 13: return MusicUiKt.toggleMetronome(_session);
            case 14: return MusicUiKt.toggleLoop(_session);
            case 15: return MusicUiKt.undoSession(_session);
            case 16: return MusicUiKt.redoSession(_session);
            case 17: return SongEditorKt.goBack(_session);
            case 18: return SongEditorKt.commitTrackCardEdit(_session);
            case 19: return SongEditorKt.commitTrackVolume(_session);
            case 20: return SongEditorKt.commitMixerReverb(_session);
            case 21: return SongEditorKt.commitMixerVolume(_session);
            case 22: return SongEditorKt.commitMixerPan(_session);
            case 23: return TrackEditorKt.zoomInRoll(_session);
            case 24: return TrackEditorKt.zoomOutRoll(_session);
            // Each branch returns its helper's result unchanged, so for kind 25 invoke yields
            // whatever the scroll-position helper returns.
            case 25: return TrackEditorKt.getRollScrollX(_session);
            case 26: return TrackEditorKt.goBack(_session);
            case 27: return TrackEditorKt.showDrumStepsTab(_session);
            case 28: return TrackEditorKt.showDrumPadsTab(_session);
            // There is no explicit case 29, so kind 29 and every value above it or below 0 reach
            // the notes-tab helper.
            default: return TrackEditorKt.showNotesTabAction(_session);
        }
    }
}

/*
 * Holds one state holder and, on invoke(), passes it to one of nine show, hide or clear helpers
 * chosen by kind. Every branch takes only the state, so one class serves menus, sheets and note
 * selection. Kinds 0 to 7 map directly, while 8 and every other value reach hideInstrumentPicker,
 * the only branch outside TrackEditorKt.
 */
package com.zenrolia.studio.ui.music;

public final class TrackEditorSupplier implements R2.a_2 {
    // Index of the lambda body that invoke() dispatches to.
    public final int kind;

    public final U.e0_2 state;

    public TrackEditorSupplier(int i, U.e0_2 mutableState) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TrackEditorKt.showMenu(this.state);
            case 1:
                return TrackEditorKt.openSongSheet(this.state);
            case 2:
                return TrackEditorKt.clearStepNote(this.state);
            case 3:
                return TrackEditorKt.clearNoteSelection(this.state);
            case 4:
                return TrackEditorKt.clearVelocityNote(this.state);
            case 5:
                return TrackEditorKt.showPianoOptions(this.state);
            case 6:
                return TrackEditorKt.hidePianoOption(this.state);
            case 7:
                return TrackEditorKt.showPianoSheet(this.state);
            default:
                return TrackSheetsKt.hideInstrumentPicker(this.state);
        }
    }
}

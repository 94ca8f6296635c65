/*
 * Lets a delete button call a removal helper with no arguments. It captures the session, the note
 * name, a follow-up action and the state, and passes the four to either helper in that same order.
 */
package com.zenrolia.studio.ui.music;

import R2.Function0;

// Removal action: kind 0 for the note-options sheet, any other kind for the step-velocity sheet.
public final class NoteOptionsOrVelocityAction implements Function0 {

    public final int kind;
    public final MusicMakerSession session;
    public final String name;
    public final Function0 action;
    public final U.e0_2 state;

    public NoteOptionsOrVelocityAction(MusicMakerSession session, String name, Function0 action, U.e0_2 state, int kind) {
        this.kind = kind;
        this.session = session;
        this.name = name;
        this.action = action;
        this.state = state;
    }

    @Override public final Object invoke() {
        switch (kind) {
            case 0:
                // Only kind 0 reaches the note-options helper, and every other value goes to the
                // step-velocity helper.
                return TrackSheetsKt$NoteOptionsSheet$2.deleteNote(session, name, action, state);
            default:
                return TrackSheetsKt$StepVelocitySheet$2.removeHitAndDismiss(session, name, action, state);
        }
    }
}

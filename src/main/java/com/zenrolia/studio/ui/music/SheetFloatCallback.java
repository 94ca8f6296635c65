/*
 * Forwards a float from a sheet control to one of two velocity helpers, along with the captured
 * session, note name and state. Both constructors take the same three types, so only the argument
 * order decides which helper a new instance will call.
 */
package com.zenrolia.studio.ui.music;

import R2.Function1;

// Float callback: kind 0 feeds the note-options sheet, kind 1 the step-velocity sheet.
public final class SheetFloatCallback implements Function1 {

    public final int kind;
    public final U.e0_2 state;
    public final MusicMakerSession session;
    public final String name;

    /**
     * The order (state, session, name) fixes kind 0, while the other constructor's order (session,
     * name, state) fixes kind 1, so swapping the argument order silently selects the other sheet.
     */
    public SheetFloatCallback(U.e0_2 state, MusicMakerSession session, String name) {
        this.kind = 0;
        this.state = state;
        this.session = session;
        this.name = name;
    }

    public SheetFloatCallback(MusicMakerSession session, String name, U.e0_2 state) {
        this.kind = 1;
        this.session = session;
        this.name = name;
        this.state = state;
    }

    @Override public final Object invoke(Object n) {
        switch (kind) {
            case 0:
                // The double cast unboxes the argument, so a non-Float value throws
                // ClassCastException and null throws NullPointerException before the helper runs.
                return TrackSheetsKt$NoteOptionsSheet$2.setVelocity((float) (float) n, session, name, state);
            default: {
                String _name = name;
                U.e0_2 _state = state;
                return TrackSheetsKt$StepVelocitySheet$2.applyVelocity((float) (float) n, session, _name, _state);
            }
        }
    }
}

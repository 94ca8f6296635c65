/*
 * Gives each pitch button of the note-options sheet its own no-argument action. Every branch
 * passes the captured state, session and name unchanged, and the kind chosen at construction
 * decides whether the note moves by an octave or by a single pitch step.
 */
package com.zenrolia.studio.ui.music;

import R2.Function0;

// Note-options action over (state, session, note name); kind picks the edit.
public final class NoteOptionsStringAction implements Function0 {

    public final int kind;
    public final U.e0_2 state;
    public final MusicMakerSession session;
    public final String name;

    public NoteOptionsStringAction(U.e0_2 state, MusicMakerSession session, String name, int kind) {
        this.kind = kind;
        this.state = state;
        this.session = session;
        this.name = name;
    }

    /**
     * Kind 0 goes to the octave-down helper, 1 to lower-pitch and 2 to raise-pitch. Every other
     * value, including negatives, falls to the octave-up helper.
     */
    @Override public final Object invoke() {
        switch (kind) {
            case 0: {
                String _name = name;
                return TrackSheetsKt$NoteOptionsSheet$2.octaveDown(state, session, _name);
            }
            case 1: {
                String _name = name;
                return TrackSheetsKt$NoteOptionsSheet$2.lowerPitch(state, session, _name);
            }
            case 2: {
                String _name = name;
                return TrackSheetsKt$NoteOptionsSheet$2.raisePitch(state, session, _name);
            }
            default: {
                String _name = name;
                return TrackSheetsKt$NoteOptionsSheet$2.octaveUp(state, session, _name);
            }
        }
    }
}

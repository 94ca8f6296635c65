/*
 * A two-argument callback that captures a session, a string, a callback and an int, and on each
 * call runs one of five TrackSheetsKt functions with those values plus the incoming U.m_2 and
 * unboxed Integer, returning that function's result.
 */
package com.zenrolia.studio.ui.music;

import R2.e_2;

public final class TrackSheetsAction implements e_2 {
    public final int id;
    public final MusicMakerSession session;
    public final String text;
    public final R2.a_2 callback;
    public final int changed;

    /**
     * The fourth argument is stored as changed and the fifth as id; callers must keep this order.
     */
    public TrackSheetsAction(MusicMakerSession musicMakerSession, String str, R2.a_2 function0, int i, int i2) {
        this.id = i2;
        this.session = musicMakerSession;
        this.text = str;
        this.callback = function0;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int i = this.id;
        MusicMakerSession musicMakerSession = this.session;
        String str = this.text;
        R2.a_2 function0 = this.callback;
        int i2 = this.changed;
        U.m_2 composer = (U.m_2) p0;
        // A null or non-Integer second argument fails here, before the switch.
        int intValue = ((Integer) p1).intValue();
        // 0 reaches recomposeRenameSheet, 1 recomposeDeleteSheet, 2 recomposeSaveSheet, 3
        // recomposeExportSheet; any other id, such as 4 or -1, reaches recomposeTempoSheet.
        switch (i) {
            case 0:
                return TrackSheetsKt.recomposeRenameSheet(musicMakerSession, str, function0, i2, composer, intValue);
            case 1:
                return TrackSheetsKt.recomposeDeleteSheet(musicMakerSession, str, function0, i2, composer, intValue);
            case 2:
                return TrackSheetsKt.recomposeSaveSheet(musicMakerSession, str, function0, i2, composer, intValue);
            case 3:
                return TrackSheetsKt.recomposeExportSheet(musicMakerSession, str, function0, i2, composer, intValue);
            default:
                return TrackSheetsKt.recomposeTempoSheet(musicMakerSession, str, function0, i2, composer, intValue);
        }
    }
}

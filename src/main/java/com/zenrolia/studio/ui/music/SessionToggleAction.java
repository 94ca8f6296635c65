/*
 * A two-argument callback that holds a session, two booleans, two callbacks and an int, and on
 * each call runs one of two MusicUiKt functions with all stored values plus the call's two
 * arguments. Nothing is kept between calls, so repeated calls with the same arguments repeat the
 * same call.
 */
package com.zenrolia.studio.ui.music;

import R2.e_2;

public final class SessionToggleAction implements e_2 {
    public final int id;
    public final MusicMakerSession session;
    public final boolean enabled;
    public final R2.a_2 onClick;
    public final boolean selected;
    public final R2.a_2 onSelect;
    /**
     * Taken from the sixth constructor argument, which comes before the id; swapping the last two
     * constructor arguments would change both the id and this value.
     */
    public final int changed;

    public SessionToggleAction(MusicMakerSession musicMakerSession, boolean z, R2.a_2 function0, boolean z2, R2.a_2 function02, int i, int i2) {
        this.id = i2;
        this.session = musicMakerSession;
        this.enabled = z;
        this.onClick = function0;
        this.selected = z2;
        this.onSelect = function02;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int i = this.id;
        MusicMakerSession musicMakerSession = this.session;
        boolean z = this.enabled;
        R2.a_2 function0 = this.onClick;
        boolean z2 = this.selected;
        R2.a_2 function02 = this.onSelect;
        int changed = this.changed;
        // The first argument must be a U.m_2 and the second a non-null Integer; anything else
        // throws ClassCastException or NullPointerException here, before dispatch.
        U.m_2 composer = (U.m_2) p0;
        int intValue = ((Integer) p1).intValue();
        // 0 runs recomposeTransportBar; every other id runs recomposeEditorToolbar with the same
        // arguments in the same order.
        switch (i) {
            case 0:
                return MusicUiKt.recomposeTransportBar(musicMakerSession, z, function0, z2, function02, changed, composer, intValue);
            default:
                return MusicUiKt.recomposeEditorToolbar(musicMakerSession, z, function0, z2, function02, changed, composer, intValue);
        }
    }
}

/*
 * Re-runs one of two composables that each take one captured object and an int: the settings sheet
 * under kind 0, or the undo-redo controls for any other kind. The Composer and changed casts run
 * once before the switch, so both values must be valid whatever the kind.
 */
package com.zenrolia.studio.ui.music;

import R2.Function0;
import R2.Function2;
import U.Composer;

// Restart lambda (Composer, changed) for composables taking one captured owner and an int.
public final class MusicScreenComposer implements Function2 {

    public final int kind;
    public final Object owner;
    public final int index;

    /**
     * The constructor order (index, kind, owner) differs from the field order. Because the two
     * ints sit next to each other, swapping index and kind still compiles.
     */
    public MusicScreenComposer(int index, int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
    }

    @Override public final Object invoke(Object composer, Object changed) {
        int _kind = kind;
        Composer _composer = (Composer) composer;
        int _changed = ((Integer) changed).intValue();
        switch (_kind) {
            case 0:
                return MusicMakerScreenKt.recomposeMusicSettingsSheet(
                        (Function0) owner, index, _composer, _changed);
            default:
                return MusicUiKt.recomposeUndoRedo((MusicMakerSession) owner, index, _composer, _changed);
        }
    }
}

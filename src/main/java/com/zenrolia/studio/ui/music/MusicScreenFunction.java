/*
 * Re-runs one of five composables. invoke receives a Composer and a boxed changed value, and the
 * chosen branch calls its composable again with the captured arguments, the stored flags and those
 * two values. The captures sit in three untyped fields whose meaning depends on kind, so each
 * branch casts them back to the parameter types of its composable.
 */
package com.zenrolia.studio.ui.music;

import R2.Function0;
import R2.Function1;
import R2.Function2;
import U.Composer;

import com.zenrolia.studio.music.Song;
import com.zenrolia.studio.music.SongTrack;
import com.zenrolia.studio.music.StarterStyle;

// Restart lambda (Composer, changed) that re-invokes its composable with the captured arguments.
public final class MusicScreenFunction implements Function2 {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Passed unchanged to the composable on every call, separately from the changed value that
     * arrives with each invoke.
     */
    public final int flags;

    /**
     * Java picks this overload when the second and third arguments are statically a Function0 and
     * a D2.e_2, because it is more specific than the all-Object constructor.
     */
    public MusicScreenFunction(Object first, Function0 second, D2.e_2 third, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    /**
     * Parameters arrive as (first, third, second), so the second argument at the call site is
     * stored in third and the third in second. The branches read the fields by name, not by
     * position.
     */
    public MusicScreenFunction(Object first, Object third, Object second, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
        this.flags = flags;
    }

    @Override public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0: {
                Composer _composer = (Composer) composer;
                // The changed value must be a non-null Integer; anything else fails here before
                // the composable is called.
                int _changed = ((Integer) changed).intValue();
                Function0 _second = (Function0) second;
                int _flags = flags;
                return MusicMakerScreenKt.recomposeStyleCard(
                        (StarterStyle) first, (g0.q_2) third, _second, _flags, _composer, _changed);
            }
            case 1: {
                Composer _composer = (Composer) composer;
                int _changed = ((Integer) changed).intValue();
                MusicMakerSession _session = (MusicMakerSession) second;
                int _flags = flags;
                return MusicMakerScreenKt.recomposeMusicMakerScreen(
                        (String) first, (Function2) third, _session, _flags, _composer, _changed);
            }
            case 2: {
                Composer _composer = (Composer) composer;
                int _changed = ((Integer) changed).intValue();
                R2.f_2 _sheetContent = (R2.f_2) third;
                int _flags = flags;
                return MusicUiKt.recomposeMusicSheet(
                        (String) first, (Function0) second, _sheetContent, _flags, _composer, _changed);
            }
            case 3: {
                Composer _composer = (Composer) composer;
                int _changed = ((Integer) changed).intValue();
                Function1 _onPick = (Function1) third;
                int _flags = flags;
                return SongEditorKt.instrumentPicker(
                        (Boolean) first, (Function0) second, _onPick, _flags, _composer, _changed);
            }
            // Kind 4 and every value above 3 or below 0 reach the keyboard composable, which
            // expects a session in first, a Song in third and a SongTrack in second.
            default: {
                Composer _composer = (Composer) composer;
                int _changed = ((Integer) changed).intValue();
                SongTrack _position = (SongTrack) second;
                int _flags = flags;
                return TrackEditorKt.keyboardContent(
                        (MusicMakerSession) first, (Song) third, _position, _flags, _composer, _changed);
            }
        }
    }
}

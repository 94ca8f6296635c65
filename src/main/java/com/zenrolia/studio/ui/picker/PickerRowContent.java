/*
 * Recompose callback shared by the album grid and the audio list. It casts its arguments to
 * Composer and Integer, then passes them with the captured items, click handler and changed value
 * to recomposeAlbumGrid for kind 0 or to recomposeAudioList otherwise.
 */
package com.zenrolia.studio.ui.picker;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recompose callbacks of the picker's album grid and audio list. */
public final class PickerRowContent implements Function2 {
    public final int kind;
    public final List items;
    public final Function1 onItemClick;
    public final int changed;

    /**
     * The parameter order differs from the field order: changed and kind come first and items
     * comes last.
     */
    public PickerRowContent(int changed, int kind, Function1 onItemClick, List items) {
        this.kind = kind;
        this.items = items;
        this.onItemClick = onItemClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object arg, Object arg1) {
        Composer composer = (Composer) arg;
        int flags = (Integer) arg1;
        switch (kind) {
            case 0:
                return PickerScreenKt.recomposeAlbumGrid(items, onItemClick, changed, composer, flags);
            default:
                return PickerScreenKt.recomposeAudioList(items, onItemClick, changed, composer, flags);
        }
    }
}

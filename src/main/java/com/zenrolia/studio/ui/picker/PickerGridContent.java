/*
 * Re-enters the media grid or list composable with the same arguments it was first built with: the
 * captured values plus the Composer and flags passed on each recompose. Kind 0 calls
 * recomposeMediaGrid and any other kind calls recomposeMediaList, and both receive the same
 * captures, including columns and changed.
 */
package com.zenrolia.studio.ui.picker;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recompose callbacks of the picker's media grid and list. */
public final class PickerGridContent implements Function2 {
    public final int kind;
    public final List media;
    public final int columns;
    public final Function1 onMediaClick;
    public final List selected;
    public final Function1 onToggle;
    public final Function1 onOpen;
    /**
     * Passed through unchanged on every call, so it holds the value from capture time, not from
     * recompose time.
     */
    public final int changed;

    public PickerGridContent(List media, int columns, Function1 onMediaClick, List selected, Function1 onToggle, Function1 onOpen, int changed, int kind) {
        this.kind = kind;
        this.media = media;
        this.columns = columns;
        this.onMediaClick = onMediaClick;
        this.selected = selected;
        this.onToggle = onToggle;
        this.onOpen = onOpen;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object arg, Object arg1) {
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) arg;
                    // Unboxing throws NullPointerException if the second argument is null, and
                    // ClassCastException if it is not an Integer.
                    int flags = (Integer) arg1;
                    return PickerScreenKt.recomposeMediaGrid(media, columns, onMediaClick, selected, onToggle, onOpen, changed, composer, flags);
                }
            default:
                {
                    Composer composer = (Composer) arg;
                    int flags = (Integer) arg1;
                    return PickerScreenKt.recomposeMediaList(media, columns, onMediaClick, selected, onToggle, onOpen, changed, composer, flags);
                }
        }
    }
}

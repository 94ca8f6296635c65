/*
 * One-argument callback whose three untyped captures are cast to whatever the chosen branch needs,
 * so the capture order given to the constructor must match kind. Kind 0 takes a Context and passes
 * it to createPlayerView with a MediaItem, an a0_2 and a MutableState. Kind 1 takes a
 * LazyGridScope for mediaGridContent, and any other kind takes a LazyListScope for
 * mediaListContent.
 */
package com.zenrolia.studio.ui.picker;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.grid.LazyGridScope;
import androidx.compose.runtime.MutableState;

import U.a0_2;

import android.content.Context;

import com.zenrolia.studio.data.MediaItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/** View factory and lazy list / grid content of the picker. */
public final class PickerDeferredAction implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public PickerDeferredAction(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                {
                    Context context = (Context) arg;
                    return PickerScreenKt.createPlayerView((MediaItem) first, (a0_2) second, (MutableState) third, context);
                }
            case 1:
                {
                    LazyGridScope scope = (LazyGridScope) arg;
                    // Kind 1 needs first to be an ArrayList, not just any List, or this cast
                    // throws ClassCastException. The list branch below accepts any List.
                    return PickerScreenKt.mediaGridContent((ArrayList) first, (List) second, (Function1) third, scope);
                }
            default:
                {
                    LazyListScope scope = (LazyListScope) arg;
                    return PickerScreenKt.mediaListContent((List) first, (List) second, (Function1) third, scope);
                }
        }
    }
}

/*
 * Adapts one-argument selection callbacks to PickerScreenKt helpers. Each call forwards the
 * captured context, selection and request together with the argument, and kind picks which helper
 * runs. Kinds 0 and 3 expect a MediaItem and kinds 1 and 2 expect a Picked; the argument is cast
 * before use, so a wrong type throws ClassCastException.
 */
package com.zenrolia.studio.ui.picker;

import android.content.Context;

import com.zenrolia.studio.data.MediaItem;
import com.zenrolia.studio.ui.PickRequest;
import com.zenrolia.studio.ui.Picked;

import kotlin.jvm.functions.Function1;

/** Selection callbacks bound to the picker's context, selection and request. */
public final class PickerActionHandler implements Function1 {
    /**
     * Fixed at construction, so one instance always runs the same branch.
     */
    public final int kind;
    public final Context context;
    public final e0.q_2 selection;
    public final PickRequest request;

    public PickerActionHandler(Context context, e0.q_2 selection, PickRequest request, int kind) {
        this.kind = kind;
        this.context = context;
        this.selection = selection;
        this.request = request;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                {
                    MediaItem item = (MediaItem) arg;
                    return PickerScreenKt.toggleMediaItem(context, selection, request, item);
                }
            case 1:
                {
                    Picked picked = (Picked) arg;
                    return PickerScreenKt.togglePickedItem(context, selection, request, picked);
                }
            case 2:
                {
                    Picked picked = (Picked) arg;
                    return PickerScreenKt.removePickedItem(context, selection, request, picked);
                }
            // Any kind other than 0, 1 or 2 lands here, so kind 7 also calls selectMediaItem.
            default:
                {
                    MediaItem item = (MediaItem) arg;
                    return PickerScreenKt.selectMediaItem(context, selection, request, item);
                }
        }
    }
}

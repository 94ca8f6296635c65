/*
 * A no-argument callback that holds a Context and another callback and, when invoked, forwards
 * both to one of three MusicUiKt handlers chosen by the id fixed at construction; the handler's
 * return value is passed back as is.
 */
package com.zenrolia.studio.ui.music;

import android.content.Context;

public final class ContextActionLambda implements R2.a_2 {
    /**
     * 0 selects onOpenClicked, 1 selects onSaveClicked, and every other value, including
     * negatives, selects onShareClicked.
     */
    public final int id;
    public final Context context;
    public final R2.a_2 callback;

    public ContextActionLambda(Context context, R2.a_2 function0, int i) {
        this.id = i;
        this.context = context;
        this.callback = function0;
    }

    @Override
    public final Object invoke() {
        int i = this.id;
        R2.a_2 function0 = this.callback;
        Context context = this.context;
        switch (i) {
            case 0:
                return MusicUiKt.onOpenClicked(context, function0);
            case 1:
                return MusicUiKt.onSaveClicked(context, function0);
            default:
                return MusicUiKt.onShareClicked(context, function0);
        }
    }
}

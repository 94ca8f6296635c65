/*
 * Captures everything saveSticker needs and forwards it when invoked, so a UI action can trigger a
 * save without holding the values itself. It holds five e0_2 state holders for the sticker, mask,
 * size, name, shape and tool, plus a w_2 scope, a result callback and an Android Context.
 */
package com.zenrolia.studio.ui.stickers;

import U.e0_2;

import android.content.Context;

import c3.w_2;

import R2.Function0;
import R2.Function1;

public final class StickerSaveAction implements Function0 {
    /**
     * Despite its name, this field holds the w_2 scope passed as the first constructor argument,
     * not an Android Context. The Android Context is stored in appContext.
     */
    public final w_2 context;
    public final e0_2 stickerState;
    public final e0_2 maskState;
    public final e0_2 sizeState;
    public final Function1 callback;
    public final Context appContext;
    public final e0_2 nameState;
    public final e0_2 shapeState;
    public final e0_2 toolState;

    public StickerSaveAction(w_2 scope, e0_2 stickerState, e0_2 maskState, e0_2 sizeState, Function1 callback, Context appContext, e0_2 nameState, e0_2 shapeState, e0_2 toolState) {
        this.context = scope;
        this.stickerState = stickerState;
        this.maskState = maskState;
        this.sizeState = sizeState;
        this.callback = callback;
        this.appContext = appContext;
        this.nameState = nameState;
        this.shapeState = shapeState;
        this.toolState = toolState;
    }

    @Override // R2.Function0
    public final Object invoke() {
        Context context = this.appContext;
        e0_2 state = this.nameState;
        // The argument order must match saveSticker: the w_2 scope comes first and the Android
        // Context sixth, between callback and the name state. Each invocation forwards the same
        // captured objects.
        return StickerMakerKt.saveSticker(this.context, this.stickerState, this.maskState, this.sizeState, this.callback, context, state, this.shapeState, this.toolState);
    }
}

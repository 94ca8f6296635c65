/*
 * Adapts two one-argument session callbacks into one class. The kind decides both how the held
 * object is cast and how the incoming value is cast.
 */
package com.zenrolia.studio.ui.stickers;

import com.zenrolia.studio.data.WakeSettings;
import com.zenrolia.studio.ui.StickerMakerSession;

import java.util.List;

import R2.Function1;

public final class StickerSessionCallback implements Function1 {

    public final int kind;
    public final Object held;

    /**
     * The held object comes first and kind second, the reverse of the other kind-based classes
     * here.
     */
    public StickerSessionCallback(Object held, int kind) {
        this.kind = kind;
        this.held = held;
    }

    @Override // R2.Function1
    public final Object invoke(Object value) {
        // Kind 0 needs a String held and a WakeSettings value. Every other kind needs a
        // StickerMakerSession held and a List value. A mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                return StickerMakerKt$StickerMakerScreen$6$1$4$1$1.addStickerToSettings((String) this.held, (WakeSettings) value);
            default:
                return StickerMakerKt.applySessionList((StickerMakerSession) this.held, (List) value);
        }
    }
}

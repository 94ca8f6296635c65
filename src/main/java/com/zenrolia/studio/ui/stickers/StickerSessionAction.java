/*
 * Binds a StickerMakerSession to a no-argument action: either picking a photo or closing the
 * session.
 */
package com.zenrolia.studio.ui.stickers;

import com.zenrolia.studio.ui.StickerMakerSession;

import R2.Function0;

public final class StickerSessionAction implements Function0 {

    public final int kind;
    public final StickerMakerSession session;

    public StickerSessionAction(StickerMakerSession stickerMakerSession, int kind) {
        this.kind = kind;
        this.session = stickerMakerSession;
    }

    @Override // R2.Function0
    public final Object invoke() {
        StickerMakerSession stickerMakerSession = this.session;
        // Only kind 0 picks a photo. Any other kind closes the session.
        switch (this.kind) {
            case 0:
                return StickerMakerKt$StickerMakerScreen$6$2.pickPhotoAction(stickerMakerSession);
            default:
                return StickerMakerKt.closeSession(stickerMakerSession);
        }
    }
}

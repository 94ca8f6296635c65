/*
 * Binds a session and a string, then forwards both with the invoke argument to one of two
 * handlers. Kind 0 treats the argument as a layer list for onImageLayerPicked. Any other kind
 * treats it as the new text for updateLayerText.
 */
package com.zenrolia.studio.ui.thumbnail;

import java.util.List;

public final class ThumbSessionStringCallback implements R2.Function1 {
    public final int kind;
    public final ThumbSession session;
    public final String text;

    public ThumbSessionStringCallback(ThumbSession session, String text, int kind) {
        this.kind = kind;
        this.session = session;
        this.text = text;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.kind) {
            case 0:
                return com.zenrolia.studio.ui.thumbnail.ThumbSession.onImageLayerPicked(
                        this.session,
                        this.text,
                        (List<com.zenrolia.studio.ui.photo.Layer>) argument);
            default:
                // The argument is cast to String here, so passing a list for this kind throws
                // ClassCastException.
                return com.zenrolia.studio.ui.thumbnail.ThumbnailScreenKt.updateLayerText(
                        this.session,
                        this.text,
                        (String) argument);
        }
    }
}

/*
 * Maps an Integer index and a Caption to captionKey, unboxing the index; a null index throws
 * NullPointerException.
 */
package com.zenrolia.studio.ui.captions;

import R2.Function2;

import com.zenrolia.studio.data.Caption;

/** Maps an index and a caption to the caption's key. */
public final class CaptionRevealLambda implements Function2 {
    public CaptionRevealLambda() {
    }
    @Override
    public final Object invoke(Object p0, Object p1) {
        return CaptionsScreenKt.captionKey(((Integer) p0).intValue(), (Caption) p1);
    }
}

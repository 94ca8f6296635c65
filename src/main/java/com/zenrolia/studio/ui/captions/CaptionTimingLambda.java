/*
 * Captures a timestamp and a flag, and retimes each Caption passed in through retimeCaption.
 */
package com.zenrolia.studio.ui.captions;

import R2.Function1;

import com.zenrolia.studio.data.Caption;

public final class CaptionTimingLambda implements Function1 {
    public CaptionTimingLambda(long timestamp, boolean enabled) {
        this.enabled = enabled;
        this.timestamp = timestamp;
    }

    @Override // R2.Function1
    public final Object invoke(Object obj) {
        Caption it = (Caption) obj;
        // Arguments go in as (enabled, timestamp, caption), the reverse of the constructor's
        // order.
        return CaptionsScreenKt.retimeCaption(enabled, timestamp, it);
    }

    public final boolean enabled;
    public final long timestamp;
}

/*
 * Routes one argument to a stateless captions function chosen by kind: clearCaptions on a Project,
 * positionLabel on a Float, captionText on a Caption, or unitAction on a Boolean for kind 3 and
 * up.
 */
package com.zenrolia.studio.ui.captions;

import R2.Function1;

import com.zenrolia.studio.data.Caption;
import com.zenrolia.studio.data.Project;

/** Stateless one-argument captions lambda; {@code kind} selects which body runs. */
public final class CaptionsMapper implements Function1 {
    public final int kind;
    public CaptionsMapper(int kind) {
        this.kind = kind;
    }
    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            case 0:
                return CaptionsScreenKt$CaptionsScreen$5$1$4$3.clearCaptions((Project) p0);
            case 1:
                // Unboxes a Float, so a null argument throws NullPointerException; the Boolean
                // branch below behaves the same way.
                return CaptionsScreenKt.positionLabel(((Float) p0).floatValue());
            case 2:
                return CaptionsScreenKt.captionText((Caption) p0);
            default:
                return CaptionsScreenKt.unitAction(((Boolean) p0).booleanValue());
        }
    }
}

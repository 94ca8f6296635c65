/*
 * Binds a text to either a project update (kind 0, through withoutCaption) or a caption update
 * (any other kind, through withCaptionText).
 */
package com.zenrolia.studio.ui.captions;

import R2.Function1;

import com.zenrolia.studio.data.Caption;
import com.zenrolia.studio.data.Project;

/** One-argument lambda bound to a text; {@code kind} selects which body runs. */
public final class TextCaptionLambda implements Function1 {
    public final int kind;
    public final String text;
    public TextCaptionLambda(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }
    @Override
    public final Object invoke(Object p0) {
        // The argument must be a Project for kind 0 and a Caption otherwise.
        switch (kind) {
            case 0:
                return CaptionsScreenKt.withoutCaption(text, (Project) p0);
            default:
                return CaptionsScreenKt.withCaptionText(text, (Caption) p0);
        }
    }
}

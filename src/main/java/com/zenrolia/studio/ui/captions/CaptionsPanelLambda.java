/*
 * Adapts three composables to Function2. Each takes a label, a Function0 action, a Function1
 * content and flags, and kind picks among the captions script dialog, the common panel and the
 * photo panel.
 */
package com.zenrolia.studio.ui.captions;

import R2.Function0;
import R2.Function1;
import R2.Function2;

import U.Composer;

import com.zenrolia.studio.ui.photo.CommonKt;
import com.zenrolia.studio.ui.photo.PhotoPanelsKt;

/** Composable lambda taking a label and two callbacks; {@code kind} selects which body runs. */
public final class CaptionsPanelLambda implements Function2 {
    public final int kind;
    public final String label;
    public final Function0 action;
    public final Function1 content;
    public final int flags;
    /**
     * The same label, action, content and flags reach whichever body kind selects; note that kind
     * is the last parameter.
     */
    public CaptionsPanelLambda(String label, Function0 action, Function1 content,
                           int flags, int kind) {
        this.kind = kind;
        this.label = label;
        this.action = action;
        this.content = content;
        this.flags = flags;
    }
    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            // Each branch casts composer to Composer and unboxes changed from Integer in the same
            // way before delegating.
            case 0: {
                Composer composer2 = (Composer) composer;
                int i = (Integer) changed;
                return CaptionsScreenKt.scriptDialogContent(label, action, content, flags, composer2, i);
            }
            case 1: {
                Composer composer2 = (Composer) composer;
                int i = (Integer) changed;
                return CommonKt.commonPanelRecompose(label, action, content, flags, composer2, i);
            }
            // Kind 2 and any higher value render the photo panel.
            default: {
                Composer composer2 = (Composer) composer;
                int i = (Integer) changed;
                return PhotoPanelsKt.photoPanelRecompose(label, action, content, flags, composer2, i);
            }
        }
    }
}

/*
 * Binds one value to a project update and chooses the update by kind; the incoming argument is
 * always cast to Project.
 */
package com.zenrolia.studio.ui.captions;

import R2.Function1;

import U.b0_2;

import com.zenrolia.studio.data.CaptionPreset;
import com.zenrolia.studio.data.Project;

import java.util.ArrayList;
import java.util.List;

/** Project update lambda bound to one value; {@code kind} selects which body runs. */
public final class CaptionsImportLambda implements Function1 {
    public final int kind;
    public final Object subject;
    /**
     * Parameters come as (subject, kind). subject's type must match the kind: a List for 0, a b0_2
     * for 1, an ArrayList for 2 and a CaptionPreset otherwise, or invoke throws
     * ClassCastException.
     */
    public CaptionsImportLambda(Object subject, int kind) {
        this.kind = kind;
        this.subject = subject;
    }
    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            case 0:
                return CaptionsScreenKt$CaptionsScreen$importSrt$1$1$1.withImportedCaptions((List) subject,
                        (Project) p0);
            case 1:
                return CaptionsScreenKt.trimTappedCaption((b0_2) subject,
                        (Project) p0);
            case 2:
                return CaptionsScreenKt.replaceCaptionTexts((ArrayList) subject,
                        (Project) p0);
            default:
                return CaptionsScreenKt.withPresetStyle((CaptionPreset) subject,
                        (Project) p0);
        }
    }
}

/*
 * Captures no data beyond a kind and maps each value passed to invoke through one of twelve static
 * template helpers. Kinds 0 to 7 and the default take a TextSpec, 8 and 9 take a ThumbAspect, and
 * 10 takes a ShapeSpec. Callers must therefore pair each kind with a function slot of the matching
 * input type.
 */
package com.zenrolia.studio.ui.thumbnail;

public final class ThumbTextCallback implements R2.Function1 {
    /**
     * The expected argument type depends on this code, so an instance given a value of the wrong
     * type throws ClassCastException inside invoke.
     */
    public final int kind;

    public ThumbTextCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        int id = this.kind;
        switch (id) {
            case 0:
                return com.zenrolia.studio.ui.thumbnail.ThumbTemplates.styleTitle((com.zenrolia.studio.data.TextSpec) value);
            case 1:
                return com.zenrolia.studio.ui.thumbnail.ThumbTemplates.styleSubtitle((com.zenrolia.studio.data.TextSpec) value);
            case 2:
                return com.zenrolia.studio.ui.thumbnail.ThumbTemplates.styleCaption((com.zenrolia.studio.data.TextSpec) value);
            case 3:
                return com.zenrolia.studio.ui.thumbnail.ThumbTemplates.styleBadge((com.zenrolia.studio.data.TextSpec) value);
            case 4:
                return com.zenrolia.studio.ui.thumbnail.ThumbTemplates.styleLabel((com.zenrolia.studio.data.TextSpec) value);
            case 5:
                return com.zenrolia.studio.ui.thumbnail.ThumbTemplates.styleHeadline((com.zenrolia.studio.data.TextSpec) value);
            case 6:
                return com.zenrolia.studio.ui.thumbnail.ThumbTemplates.styleTagline((com.zenrolia.studio.data.TextSpec) value);
            case 7:
                return com.zenrolia.studio.ui.thumbnail.ThumbTemplates.styleFooter((com.zenrolia.studio.data.TextSpec) value);
            case 8:
                return com.zenrolia.studio.ui.thumbnail.ThumbTemplates.aspectLabel((com.zenrolia.studio.ui.thumbnail.ThumbAspect) value);
            case 9:
                return com.zenrolia.studio.ui.thumbnail.ThumbTemplates.aspectSize((com.zenrolia.studio.ui.thumbnail.ThumbAspect) value);
            case 10:
                // Kind 10 and the default go to the identity helpers in ThumbTemplatesKt instead
                // of ThumbTemplates.
                return com.zenrolia.studio.ui.thumbnail.ThumbTemplatesKt.identityShape((com.zenrolia.studio.ui.photo.ShapeSpec) value);
            // Reached for kind 11 and any unmapped code; the value must be a TextSpec.
            default:
                return com.zenrolia.studio.ui.thumbnail.ThumbTemplatesKt.identityText((com.zenrolia.studio.data.TextSpec) value);
        }
    }
}

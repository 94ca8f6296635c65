/*
 * Fixes a ThumbAspect and, for each ShapeSpec passed to invoke, returns fitShapeToAspect for kind
 * 0 or centerShapeInAspect for any other kind, applied to that aspect and shape.
 */
package com.zenrolia.studio.ui.thumbnail;

public final class ThumbShapeCallback implements R2.Function1 {
    public final int kind;
    public final com.zenrolia.studio.ui.thumbnail.ThumbAspect aspect;

    public ThumbShapeCallback(ThumbAspect aspect, int kind) {
        this.kind = kind;
        this.aspect = aspect;
    }

    @Override
    public final Object invoke(Object value) {
        int id = this.kind;
        com.zenrolia.studio.ui.thumbnail.ThumbAspect current = this.aspect;
        // The cast happens before the switch, so a value of another type fails whatever the kind.
        com.zenrolia.studio.ui.photo.ShapeSpec spec = (com.zenrolia.studio.ui.photo.ShapeSpec) value;
        switch (id) {
            case 0:
                return com.zenrolia.studio.ui.thumbnail.ThumbTemplates.fitShapeToAspect(current, spec);
            default:
                return com.zenrolia.studio.ui.thumbnail.ThumbTemplates.centerShapeInAspect(current, spec);
        }
    }
}

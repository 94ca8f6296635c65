/*
 * Defers one of six composable calls, each taking four objects and two ints, until invoke supplies
 * a composer and an int flag value. The general constructor takes the variant explicitly, while a
 * second overload fixes variant 4 for the rename dialog. invoke casts the four untyped slots to
 * the target's parameter types, so the objects passed must match the chosen variant.
 */
package com.zenrolia.studio.ui.common;

import com.zenrolia.studio.data.TextSpec;
import com.zenrolia.studio.ui.photo.CommonKt;
import com.zenrolia.studio.ui.photo.Layer;
import com.zenrolia.studio.ui.photo.LayerPanelsKt;
import com.zenrolia.studio.ui.photo.TextStyleKt;
import com.zenrolia.studio.ui.projects.ProjectCardKt;
import com.zenrolia.studio.ui.thumbnail.ThumbSession;
import com.zenrolia.studio.ui.thumbnail.ThumbnailScreenKt;

import g0.q_2;

public final class ThumbnailLambda implements R2.e_2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int changed;
    public final int defaults;

    /**
     * Arguments are stored in the order given, with the variant as the last parameter. invoke
     * handles 0 through 4 explicitly and sends every other value to the thumbnail screen.
     */
    public ThumbnailLambda(Object first, Object second, Object third, Object fourth, int changed, int defaults, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (this.variant) {
            case 0:
                return ComponentsKt.updateEmptyState((String) this.first, (String) this.second, (q_2) this.third, (R2.e_2) this.fourth, this.changed, this.defaults, (U.m_2) composer, ((Number) flags).intValue());
            case 1:
                return CommonKt.recomposeColorRow((Integer) this.first, (R2.c_2) this.second, (q_2) this.third, (R2.a_2) this.fourth, this.changed, this.defaults, (U.m_2) composer, ((Number) flags).intValue());
            case 2:
                return LayerPanelsKt.showImageLookPanel((Layer) this.first, (R2.c_2) this.second, (R2.a_2) this.third, (R2.e_2) this.fourth, this.changed, this.defaults, (U.m_2) composer, ((Number) flags).intValue());
            case 3:
                return TextStyleKt.drawTextStylePanel((TextSpec) this.first, (R2.c_2) this.second, (R2.a_2) this.third, (R2.c_2) this.fourth, this.changed, this.defaults, (U.m_2) composer, ((Number) flags).intValue());
            case 4:
                // The slots are passed to the rename dialog as first, third, second, fourth, which
                // is the order its parameters take: String, R2.a_2 callback, String, R2.c_2.
                return ProjectCardKt.showRenameDialog((String) this.first, (R2.a_2) this.third, (String) this.second, (R2.c_2) this.fourth, this.changed, this.defaults, (U.m_2) composer, ((Number) flags).intValue());
            default:
                return ThumbnailScreenKt.showThumbnailScreen((String) this.first, (String) this.second, (String) this.third, (ThumbSession) this.fourth, this.changed, this.defaults, (U.m_2) composer, ((Number) flags).intValue());
        }
    }

    /**
     * Fixes variant 4 and places the R2.a_2 in third and the second String in second, so the
     * rename branch can read them back in the dialog's parameter order.
     */
    public ThumbnailLambda(String first, R2.a_2 third, String second, R2.c_2 fourth, int changed, int defaults) {
        this.variant = 4;
        this.first = first;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
        this.changed = changed;
        this.defaults = defaults;
    }
}

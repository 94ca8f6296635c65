/*
 * Defers a call to either the swatch row or the music stepper until a composer and an int flag
 * value are supplied, and the constructor overload used fixes which one. Both overloads store into
 * the same untyped slots plus a modifier and two ints. invoke casts the slots back to the types
 * the chosen target needs.
 */
package com.zenrolia.studio.ui.common;

import com.zenrolia.studio.ui.music.MusicUiKt;

import g0.q_2;

import java.util.List;

public final class MusicPanelLambda implements R2.e_2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final D2.e_2 third;
    public final D2.e_2 fourth;
    public final q_2 modifier;
    public final int changed;
    public final int defaults;

    /**
     * Variant 1 holds two strings and two R2.a_2 callbacks for the stepper. Those callbacks are
     * kept in the D2.e_2-typed third and fourth fields, and invoke casts them back to R2.a_2.
     */
    public MusicPanelLambda(String first, String second, R2.a_2 third, R2.a_2 fourth, q_2 modifier, int changed, int defaults) {
        this.variant = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Variant 0 puts the list, the selected Integer and the R2.c_2 handler in the first three
     * slots and an R2.f_2 in fourth. The parameter order places the modifier before that R2.f_2.
     */
    public MusicPanelLambda(List first, Integer second, R2.c_2 third, q_2 modifier, R2.f_2 fourth, int changed, int defaults) {
        this.variant = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.modifier = modifier;
        this.fourth = fourth;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (this.variant) {
            case 0:
                return ComponentsKt.updateSwatchRow((List) this.first, (Integer) this.second, (R2.c_2) this.third, this.modifier, (R2.f_2) this.fourth, this.changed, this.defaults, (U.m_2) composer, ((Number) flags).intValue());
            default:
                return MusicUiKt.recomposeStepper((String) this.first, (String) this.second, (R2.a_2) this.third, (R2.a_2) this.fourth, this.modifier, this.changed, this.defaults, (U.m_2) composer, ((Number) flags).intValue());
        }
    }
}

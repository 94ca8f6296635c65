/*
 * Serves two unrelated renderers through one two-argument invoke(): kind 0 draws a color wheel for
 * a Wheel, and kind 1 draws a layer action row for a Layer. The chosen constructor fixes kind and
 * decides which concrete type sits in each shared field. invoke() then casts those fields back to
 * the expected types, so the fields only hold correct values when set through these constructors.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.ui.photo.LayerPanelsKt;

import java.util.List;

public final class WheelLayerDispatcher implements R2.e_2 {
    // 0 renders a color wheel, 1 a layer action row.
    public final int kind;
    public final Object source;
    public final R2.a_2 first;
    public final Object second;
    public final D2.e_2 third;
    public final D2.e_2 fourth;
    public final int index;

    /**
     * The three R2.a_2 callbacks go to first, second and third in order, and the R2.e_2 goes to
     * fourth; recomposeColorWheel receives them back in the same order, followed by index.
     */
    public WheelLayerDispatcher(com.zenrolia.studio.data.Wheel wheel, R2.a_2 function0, R2.a_2 function02, R2.a_2 function03, R2.e_2 twoArgFunction, int i) {
        this.kind = 0;
        this.source = wheel;
        this.first = function0;
        this.second = function02;
        this.third = function03;
        this.fourth = twoArgFunction;
        this.index = i;
    }

    /**
     * The list goes to second, the two R2.c_2 callbacks to third and fourth, and the R2.a_2 to
     * first. showLayerActionRow receives them as layer, list, third, fourth, first.
     */
    public WheelLayerDispatcher(com.zenrolia.studio.ui.photo.Layer layer, List list, R2.c_2 function1, R2.c_2 function12, R2.a_2 function0, int i) {
        this.kind = 1;
        this.source = layer;
        this.second = list;
        this.third = function1;
        this.fourth = function12;
        this.first = function0;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Both branches cast the first argument to U.m_2 and unbox the second as Integer,
                // then pass these after all the captured values.
                U.m_2 composer = (U.m_2) obj;
                int intValue = ((Integer) obj2).intValue();
                R2.e_2 fourth = (R2.e_2) this.fourth;
                int index = this.index;
                return ColorPanelsKt.recomposeColorWheel((com.zenrolia.studio.data.Wheel) this.source, this.first, (R2.a_2) this.second, (R2.a_2) this.third, fourth, index, composer, intValue);
            default:
                U.m_2 composer2 = (U.m_2) obj;
                int intValue2 = ((Integer) obj2).intValue();
                R2.a_2 first = this.first;
                int index2 = this.index;
                return LayerPanelsKt.showLayerActionRow((com.zenrolia.studio.ui.photo.Layer) this.source, (List) this.second, (R2.c_2) this.third, (R2.c_2) this.fourth, first, index2, composer2, intValue2);
        }
    }
}

/*
 * Gives a U.b0_2 value a one-argument Function1 form. Id 0 unboxes a Float for setQuality, and any
 * other id passes the argument, still a boxed Integer, to selectIndex.
 */
package com.zenrolia.studio.ui.photo;

import kotlin.jvm.functions.Function1;

public final class ExportCallback implements Function1 {
    public final int id;
    public final U.b0_2 state;

    public ExportCallback(int id, U.b0_2 state) {
        this.id = id;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                return PhotoPanelsKt$ExportSheet$2.setQuality(this.state, ((Float) obj).floatValue());
            default:
                return PhotoPanelsKt.selectIndex((Integer) obj, this.state);
        }
    }
}

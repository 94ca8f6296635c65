/*
 * Stateless a_2 whose invoke returns one of three fixed results chosen by index: BgKind's
 * descriptor for 0, ThumbAspect's serializer for 1, and navigateBack's result for any other index.
 */
package com.zenrolia.studio.ui.thumbnail;

import R2.a_2;

public final class DefaultValueSupplier implements a_2 {
    public final int index;

    public DefaultValueSupplier(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return BgKind.createSerialDescriptor();
            case 1:
                return ThumbAspect.createSerializer();
            default:
                return ThumbnailScreenKt.navigateBack();
        }
    }
}

/*
 * Bundles many zero-argument bodies into one Function0 class. The index fixed at construction
 * picks which serializer factory invoke calls. The factory is called anew on every invoke and
 * nothing is cached. Each index maps to a different type's serializer, so invoke returns a plain
 * Object that the caller must cast to the type it expects for that index.
 */
package com.zenrolia.studio.data;

import R2.Function0;

/** Shared no-argument function; {@code index} selects which body runs. */
public final class EnumDefaultSupplier implements Function0 {
    /**
     * This is the only state and never changes after construction, so one instance always yields
     * the same factory.
     */
    public final int index;

    public EnumDefaultSupplier(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // Index 29 and any other value outside 0 to 28, negatives included, fall to the default
        // and return the Retention serializer rather than failing.
        switch (index) {
            case 0:
                return AnimSpeed.createSerializer();
            case 1:
                return AppFont.createSerializer();
            case 2:
                return Autosave.createSerializer();
            case 3:
                return BgType.createSerializer();
            case 4:
                return BlendMode.createSerializer();
            case 5:
                return CacheAge.createSerializer();
            case 6:
                return CaptionPreset.createSerializer();
            case 7:
                return ClipKind.createSerializer();
            case 8:
                return Codec.createSerializer();
            case 9:
                return Container.createSerializer();
            case 10:
                return Density.createSerializer();
            case 11:
                return DoubleTapAction.createSerializer();
            case 12:
                return Easing.createSerializer();
            case 13:
                return EdgeScroll.createSerializer();
            case 14:
                return EncoderChoice.createSerializer();
            case 15:
                return ExistsPolicy.createSerializer();
            case 16:
                return Format.createSerializer();
            case 17:
                // Haptics and HdrPolicy expose enumSerializer, and MaskType exposes
                // buildSerializer, instead of createSerializer; each case calls whatever its type
                // provides.
                return Haptics.enumSerializer();
            case 18:
                return HdrPolicy.enumSerializer();
            case 19:
                return JobState.createSerializer();
            case 20:
                return MaskType.buildSerializer();
            case 21:
                return Mic.createSerializer();
            case 22:
                return Momentum.createSerializer();
            case 23:
                return OutputType.createSerializer();
            case 24:
                return PlayheadPos.createSerializer();
            case 25:
                return PreviewQuality.createSerializer();
            case 26:
                return ProxyMode.createSerializer();
            case 27:
                return Quality.createSerializer();
            case 28:
                return QuickTool.createSerializer();
            default:
                return Retention.createSerializer();
        }
    }
}

/*
 * Three glass presets, each pairing a label with a tint opacity and a blur radius; both fall
 * together from Subtle to Clear.
 */
package com.zenrolia.studio.ui.glass;

public enum GlassStrength {
    Subtle("Subtle", 0.84f, 30f),
    Standard("Standard", 0.70f, 24f),
    Clear("Clear", 0.52f, 16f);              // thinner glass

    /**
     * Arguments are label, tint, then blur; swapping the two floats still compiles but mixes
     * opacity and radius.
     */
    GlassStrength(String s, float tint, float blur) {
        label = s;
        this.tint = tint;
        blurDp = blur;
    }

    private final String label;
    /** Opacity of the themed surface laid over the content: lower = more see-through. */
    private final float tint;
    /** The backdrop blur radius, in dp. */
    private final float blurDp;
    private static final kotlin.enums.EnumEntries<GlassStrength> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<GlassStrength> getEntries() { return $ENTRIES; }

    public final float getBlurDp() { return blurDp; }

    public final String getLabel() { return label; }

    public final float getTint() { return tint; }
}

/*
 * Lists the two ways a glass surface can be drawn, each carrying a display label.
 */
package com.zenrolia.studio.ui.glass;

/** How a glass surface is drawn. */
public enum GlassMode {
    /** Live blur + tint. */
    Blur("Blur"),
    /** Apple-style liquid glass, via a RuntimeShader displacement map (API 33+). */
    Liquid("Liquid Glass");

    /**
     * Built once from values(), so it follows declaration order.
     */
    private static final kotlin.enums.EnumEntries<GlassMode> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    private GlassMode(String label) {
        this.label = label;
    }

    public static kotlin.enums.EnumEntries<GlassMode> getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }
}

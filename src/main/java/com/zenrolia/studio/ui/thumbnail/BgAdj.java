/*
 * Lists the background adjustments in a fixed order, each with a label and a signed flag.
 * getEntries returns one EnumEntries, built once from values().
 */
package com.zenrolia.studio.ui.thumbnail;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BgAdj {
    Brightness("Brightness", true),
    Contrast("Contrast", true),
    Saturation("Saturation", true),
    Warmth("Warmth", true),
    Blur("Blur", false),
    /**
     * The constant is named Dim but its label reads Darken, so the name and the label give
     * different strings.
     */
    Dim("Darken", false),
    Vignette("Vignette", false),
    Zoom("Zoom", false);

    private static final EnumEntries $ENTRIES;
    private final String label;
    /**
     * True only for Brightness, Contrast, Saturation and Warmth.
     */
    private final boolean signed;

    static {
        EnumEntries enumEntries;
        enumEntries = EnumEntriesKt.enumEntries(values());
        $ENTRIES = enumEntries;
    }

    private BgAdj(String label, boolean signed) {
        this.label = label;
        this.signed = signed;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }

    public final boolean getSigned() {
        return this.signed;
    }
}

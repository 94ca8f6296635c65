/*
 * A fixed list of fifteen adjustment constants, each carrying a display label and a signed flag.
 * Every label matches its constant name except Hsl, whose label is "HSL".
 */
package com.zenrolia.studio.ui.editor.panels;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum Adj {
    Brightness("Brightness", true),
    Contrast("Contrast", true),
    Saturation("Saturation", true),
    Exposure("Exposure", true),
    Highlights("Highlights", true),
    Shadows("Shadows", true),
    Temperature("Temperature", true),
    Tint("Tint", true),
    Vibrance("Vibrance", true),
    Sharpen("Sharpen", false),
    Fade("Fade", false),
    Grain("Grain", false),
    Vignette("Vignette", false),
    Curves("Curves", false),
    Hsl("HSL", false);

    /**
     * Built once from the array values() returns, during class initialization, so getEntries hands
     * back this same object on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;
    /**
     * True for Brightness through Vibrance and false for Sharpen through Hsl.
     */
    private final boolean signed;

    Adj(String label, boolean signed) {
        this.label = label;
        this.signed = signed;
    }

    public final String getLabel() {
        return this.label;
    }

    public final boolean getSigned() {
        return this.signed;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

}

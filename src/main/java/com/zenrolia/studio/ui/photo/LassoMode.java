/*
 * Lists the three lasso modes in a fixed order, each with a display label, and caches their
 * EnumEntries once so callers can iterate them without copying values() every time.
 */
package com.zenrolia.studio.ui.photo;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum LassoMode {
    Keep("Keep only"),
    Add("Add"),
    Remove("Remove");
    
    private static final EnumEntries<LassoMode> entries = EnumEntriesKt.enumEntries(values());
    private final String label;

    private LassoMode(String str) {
        this.label = str;
    }

    public static EnumEntries<LassoMode> getEntries() {
        return entries;
    }

    public final String getLabel() {
        return this.label;
    }
}

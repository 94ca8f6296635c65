/*
 * Lists the text styling tabs in display order, each with its label, and keeps a single
 * EnumEntries built from values() so that iteration through getEntries shares one list.
 */
package com.zenrolia.studio.ui.photo;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum TTab {
    Styles("Styles"),
    Font("Font"),
    Colour("Colour"),
    Outline("Outline"),
    Shadow("Shadow"),
    Glow("Glow"),
    Box("Box"),
    Spacing("Spacing");
    
    private static final EnumEntries<TTab> entries = EnumEntriesKt.enumEntries(values());
    private final String label;

    private TTab(String str) {
        this.label = str;
    }

    public static EnumEntries<TTab> getEntries() {
        return entries;
    }

    public final String getLabel() {
        return this.label;
    }
}

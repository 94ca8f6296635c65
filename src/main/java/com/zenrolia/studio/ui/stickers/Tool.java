/*
 * Lists the editing tools, each with a display label. Erase shows "Eraser" and Colour shows
 * "Remove colour", so the UI should read getLabel() rather than the constant name.
 */
package com.zenrolia.studio.ui.stickers;

import kotlin.enums.EnumEntries;

enum Tool {
    Trace("Trace"),
    Shape("Shape"),
    Erase("Eraser"),
    Restore("Restore"),
    Colour("Remove colour");

    private static final EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    Tool(String str) {
        this.label = str;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final String getLabel() {
        return this.label;
    }
}

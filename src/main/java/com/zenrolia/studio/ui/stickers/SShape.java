/*
 * Lists four sticker shapes, each with a display label that matches its constant name. The entries
 * list is built once from values() through enumEntries.
 */
package com.zenrolia.studio.ui.stickers;

import kotlin.enums.EnumEntries;

enum SShape {
    Circle("Circle"),
    Rounded("Rounded"),
    Heart("Heart"),
    Star("Star");

    private static final EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    SShape(String str) {
        this.label = str;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final String getLabel() {
        return this.label;
    }
}

/*
 * Lists four shape options, each with a label string, and exposes them through a list built once
 * from values().
 */
package com.zenrolia.studio.ui.photo;

enum CShape {
    Circle("Circle"),
    Rounded("Rounded"),
    Heart("Heart"),
    Star("Star");

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    CShape(String label) {
        this.label = label;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }

    public final String getLabel() {
        return this.label;
    }
}

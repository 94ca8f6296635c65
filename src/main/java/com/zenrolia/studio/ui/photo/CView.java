/*
 * Lists four view options, each with a label string, and exposes them in declaration order through
 * a list built once from values().
 */
package com.zenrolia.studio.ui.photo;

enum CView {
    Checker("Checker"),
    Red("Red overlay"),
    Black("Black"),
    White("White");

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    CView(String label) {
        this.label = label;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }

    public final String getLabel() {
        return this.label;
    }
}

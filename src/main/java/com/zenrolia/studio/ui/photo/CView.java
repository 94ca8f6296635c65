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

    private static final K2.a_2 entries = w0.c_2.y(values());
    private final String label;

    CView(String label) {
        this.label = label;
    }

    public static K2.a_2 getEntries() {
        return entries;
    }

    public final String getLabel() {
        return this.label;
    }
}

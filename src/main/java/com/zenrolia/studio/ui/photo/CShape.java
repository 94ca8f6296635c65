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

    private static final K2.a_2 entries = w0.c_2.y(values());
    private final String label;

    CShape(String label) {
        this.label = label;
    }

    public static K2.a_2 getEntries() {
        return entries;
    }

    public final String getLabel() {
        return this.label;
    }
}

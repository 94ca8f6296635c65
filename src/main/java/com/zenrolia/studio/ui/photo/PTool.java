/*
 * Enumerates the editor's tools in declaration order with display labels. None carries an empty
 * label, and the entries list is built once from values() and shared by every getEntries call.
 */
package com.zenrolia.studio.ui.photo;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PTool {
    None(""),
    Crop("Crop"),
    Adjust("Adjust"),
    Filters("Filters"),
    Colour("Colour"),
    Text("Text"),
    Stickers("Stickers"),
    Draw("Draw"),
    Cutout("Cut out"),
    Frame("Frame");

    private static final EnumEntries<PTool> entries = EnumEntriesKt.enumEntries(values());
    private final String label;

    private PTool(String str) {
        this.label = str;
    }

    public static EnumEntries<PTool> getEntries() {
        return entries;
    }

    public final String getLabel() {
        return this.label;
    }
}

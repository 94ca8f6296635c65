/*
 * Lists the picker's tabs in declaration order, each with the display label it was built with.
 * ENTRIES is filled once from values() when the enum loads, so getEntries keeps that order.
 */
package com.zenrolia.studio.ui.picker;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum PTab { All("All"), Videos("Videos"), Photos("Photos"), Albums("Albums"), Blank("Blank"), Audio("Audio");
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label; PTab(String l){this.label=l;}
    public static EnumEntries getEntries() { return ENTRIES; }
    public final String getLabel() { return label; } }

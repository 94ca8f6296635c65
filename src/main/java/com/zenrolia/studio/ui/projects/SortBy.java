/*
 * Sort orders for the project list, each holding its display label. getEntries returns them in
 * declaration order, built once when the class loads.
 */
package com.zenrolia.studio.ui.projects;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SortBy { Edited("Last edited"), Name("Name"), Duration("Duration"), Created("Created");
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label; SortBy(String l){this.label=l;}
    public static EnumEntries getEntries() { return ENTRIES; }
    public final String getLabel() { return label; } }

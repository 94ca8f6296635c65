/*
 * Lists the main tabs in declaration order; each constant carries a label string equal to its own
 * name, which getLabel returns.
 */
package com.zenrolia.studio.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Tab {
    Home("Home"), Projects("Projects"), Templates("Templates"), Settings("Settings");
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;
    Tab(String l) { label = l; }
    public static EnumEntries getEntries() { return $ENTRIES; }
    public final String getLabel() { return label; }
}

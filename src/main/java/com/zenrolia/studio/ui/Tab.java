/*
 * Lists the main tabs in declaration order; each constant carries a label string equal to its own
 * name, which getLabel returns.
 */
package com.zenrolia.studio.ui;

import K2.EnumEntries;

import w0.c_2;

public enum Tab {
    Home("Home"), Projects("Projects"), Templates("Templates"), Settings("Settings");
    private static final EnumEntries $ENTRIES = c_2.y(values());
    private final String label;
    Tab(String l) { label = l; }
    public static EnumEntries getEntries() { return $ENTRIES; }
    public final String getLabel() { return label; }
}

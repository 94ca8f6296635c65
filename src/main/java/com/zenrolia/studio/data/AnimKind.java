/*
 * Lists three animation kinds and exposes one EnumEntries object, built once from values(),
 * through getEntries.
 */
package com.zenrolia.studio.data;

import K2.EnumEntries;

import w0.c_2;

public enum AnimKind {
    In,
    Out,
    Combo;

    private static final EnumEntries<AnimKind> $ENTRIES = c_2.y(values());

    public static EnumEntries<AnimKind> getEntries() {
        return $ENTRIES;
    }
}

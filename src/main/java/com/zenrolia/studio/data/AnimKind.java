/*
 * Lists three animation kinds and exposes one EnumEntries object, built once from values(),
 * through getEntries.
 */
package com.zenrolia.studio.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AnimKind {
    In,
    Out,
    Combo;

    private static final EnumEntries<AnimKind> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AnimKind> getEntries() {
        return $ENTRIES;
    }
}

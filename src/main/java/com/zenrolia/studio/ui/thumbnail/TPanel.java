/*
 * Names the panels the thumbnail screen can show. None comes first, so its ordinal is 0.
 * getEntries hands back one cached EnumEntries.
 */
package com.zenrolia.studio.ui.thumbnail;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TPanel {
    None,
    Templates,
    Frame,
    Background,
    Stickers,
    Shapes,
    Border;

    private static final EnumEntries $ENTRIES;

    static {
        EnumEntries enumEntries;
        enumEntries = EnumEntriesKt.enumEntries(values());
        $ENTRIES = enumEntries;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

/*
 * Six editor modes, Undecided first, served in declaration order from one EnumEntries list built
 * at class load.
 */
package com.zenrolia.studio.ui.editor;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum Mode { Undecided, Scrub, VScroll, Zoom, Trim, Move;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

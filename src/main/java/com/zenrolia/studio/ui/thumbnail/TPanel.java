/*
 * Names the panels the thumbnail screen can show. None comes first, so its ordinal is 0.
 * getEntries hands back one cached a_2.
 */
package com.zenrolia.studio.ui.thumbnail;

import K2.a_2;
import w0.c_2;

public enum TPanel {
    None,
    Templates,
    Frame,
    Background,
    Stickers,
    Shapes,
    Border;

    private static final a_2 $ENTRIES;

    static {
        a_2 enumEntries;
        enumEntries = c_2.y(values());
        $ENTRIES = enumEntries;
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}

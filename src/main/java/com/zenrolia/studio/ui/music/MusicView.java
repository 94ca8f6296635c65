/*
 * Three view kinds, List, Song and Track, with an entries value built once from values() in that
 * declaration order.
 */
package com.zenrolia.studio.ui.music;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MusicView {
    List,
    Song,
    Track;

    private static final EnumEntries<MusicView> entries;

    /**
     * Returns the same instance built in the static block on every call.
     */
    public static EnumEntries<MusicView> getEntries() {
        return entries;
    }

    static {
        MusicView[] musicViewArrValues = values();
        entries = EnumEntriesKt.enumEntries(musicViewArrValues);
    }
}

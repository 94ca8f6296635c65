/*
 * Three view kinds, List, Song and Track, with an entries value built once from values() in that
 * declaration order.
 */
package com.zenrolia.studio.ui.music;

public enum MusicView {
    List,
    Song,
    Track;

    private static final K2.a_2 entries;

    /**
     * Returns the same instance built in the static block on every call.
     */
    public static K2.a_2 getEntries() {
        return entries;
    }

    static {
        MusicView[] musicViewArrValues = values();
        entries = w0.c_2.y(musicViewArrValues);
    }
}

/*
 * Names five feedback kinds and exposes them through an entries object that is built once from
 * values().
 */
package com.zenrolia.studio.ui.common;

public enum Buzz {
    Snap,
    Keyframe,
    Split,
    Limit,
    Tap;

    private static final K2.a_2 $ENTRIES = w0.c_2.y(values());

    public static K2.a_2 getEntries() {
        return $ENTRIES;
    }
}

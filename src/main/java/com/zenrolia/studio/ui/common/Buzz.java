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

    private static final kotlin.enums.EnumEntries<Buzz> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<Buzz> getEntries() {
        return $ENTRIES;
    }
}

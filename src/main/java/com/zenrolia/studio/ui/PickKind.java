/*
 * Enumerates the media kinds a pick request can accept, with a single entries list built once when
 * the enum loads and handed out by getEntries.
 */
package com.zenrolia.studio.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Kind of media a pick request accepts. */
public enum PickKind {
    Visual, VideoOnly, ImageOnly, Audio;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() { return $ENTRIES; }
}

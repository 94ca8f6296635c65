/*
 * Enumerates the media kinds a pick request can accept, with a single entries list built once when
 * the enum loads and handed out by getEntries.
 */
package com.zenrolia.studio.ui;

import K2.EnumEntries;

import w0.c_2;

/** Kind of media a pick request accepts. */
public enum PickKind {
    Visual, VideoOnly, ImageOnly, Audio;

    private static final EnumEntries $ENTRIES = c_2.y(values());

    public static EnumEntries getEntries() { return $ENTRIES; }
}

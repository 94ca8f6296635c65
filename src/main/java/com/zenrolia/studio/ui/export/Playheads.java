/*
 * Holds one process-wide HashMap from String keys to Long values, reached through the singleton
 * INSTANCE.
 */
package com.zenrolia.studio.ui.export;

import java.util.HashMap;

public final class Playheads {
    public static final int $stable = 8;

    public static final Playheads INSTANCE = new Playheads();
    private static final HashMap<String, Long> map = new HashMap<>();

    private Playheads() {
    }

    /**
     * Returns the same live map every time, so every caller shares each change.
     */
    public final HashMap<String, Long> getMap() {
        return map;
    }
}

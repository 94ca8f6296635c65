/*
 * Lists the drum sounds, each with a full label and a shorter name; declaration order fixes
 * ordinal() and the order of values(), from which $ENTRIES is built once.
 */
package com.zenrolia.studio.music;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DrumPiece {
    Kick("Kick", "Kick"),
    Snare("Snare", "Snare"),
    Clap("Clap", "Clap"),
    ClosedHat("Closed hat", "Hat"),
    OpenHat("Open hat", "Open"),
    LowTom("Low tom", "Tom L"),
    MidTom("Mid tom", "Tom M"),
    HighTom("High tom", "Tom H"),
    Rim("Rim", "Rim"),
    Crash("Crash", "Crash"),
    Ride("Ride", "Ride"),
    Shaker("Shaker", "Shaker");

    private static final EnumEntries<DrumPiece> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;
    /**
     * Returned by getShort; often a shortened label, such as "Hat" for ClosedHat, but equal to the
     * label for pieces like Kick.
     */
    private final String shortName;

    private DrumPiece(String label, String shortName) {
        this.label = label;
        this.shortName = shortName;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getShort() {
        return this.shortName;
    }

    public static EnumEntries<DrumPiece> getEntries() {
        return $ENTRIES;
    }
}

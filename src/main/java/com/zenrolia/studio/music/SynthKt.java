/*
 * Holds two private constants, SR as the int 48000 and SRF as the same value as a float.
 */
package com.zenrolia.studio.music;

public final class SynthKt {
    private static final int SR = 48000;
    private static final float SRF = 48000.0F;
}

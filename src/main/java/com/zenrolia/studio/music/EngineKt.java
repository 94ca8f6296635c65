/*
 * Holds one private float constant, DENORM, with the value 1e-18.
 */
package com.zenrolia.studio.music;

public final class EngineKt {
    private static final float DENORM = 1.0E-18F;
}

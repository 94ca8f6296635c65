/*
 * Holds one private static D_2 field fixed at null, plus an empty private annotations stub method.
 */
package com.zenrolia.studio.engine;

import f3.D_2;

public final class AudioKt {
    private static final D_2 unusedState = null;

    private static void getUnusedState$annotations() {
    }
}
